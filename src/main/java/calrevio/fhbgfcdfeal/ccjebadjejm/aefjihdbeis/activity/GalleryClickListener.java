/*
 * Opens a chooser for picking an image. The action, MIME type and title are strings decoded at
 * runtime, and the result comes back through CaptureActivity.onActivityResult.
 */
package calrevio.fhbgfcdfeal.ccjebadjejm.aefjihdbeis.activity;

import android.content.Intent;
import android.view.View;

import app.encoding.Base64PayloadDecoder;

class GalleryClickListener implements View.OnClickListener {
    final CaptureActivity activity;

    GalleryClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Base64PayloadDecoder.decodePayload("Y2ppY2FmbX4hfmFuZHJvaWQuaW50ZW50LmFjdGlvbi5HRVRfQ09OVEVOVH4hfmVkZWRpZW4="));
        intent.setType(Base64PayloadDecoder.decodePayload("YWJhZmFkb34hfmltYWdlLyp+IX5pZ2NmZGJw"));
        // The request code must match the check in CaptureActivity.onActivityResult.
        activity.startActivityForResult(Intent.createChooser(intent, Base64PayloadDecoder.decodePayload("amlqYmhjcX4hfumAieaLqeS6jOe7tOeggeWbvueJh34hfmhqZGFnYnI=")), CaptureActivity.PICK_IMAGE_REQUEST);
    }
}
