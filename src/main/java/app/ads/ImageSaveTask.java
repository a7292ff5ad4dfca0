package app.ads;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Gets the picture (inline data: image or download) and saves it; runs off the UI thread.
 */
class ImageSaveTask implements Runnable {
    final String url;
    final Activity activity;
    final int action;

    ImageSaveTask(String url, Activity activity, int action) {
        this.url = url;
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        // Everything after the first comma is decoded, so the MIME type in the header is ignored.
        if (url.startsWith("data:")) {
            // data:image/png;base64,<data>
            bitmap = MediaShareHelper.Base64ToBitmap(url.substring(url.indexOf(',') + 1));
        } else {
            bitmap = MediaShareHelper.getBitmap(activity, url);
        }
        // A failed download or decode gives null, and then nothing is saved and nothing is
        // reported.
        if (bitmap != null) {
            MediaShareHelper.saveToSystemGallery(activity, bitmap, action);
        }
    }
}
