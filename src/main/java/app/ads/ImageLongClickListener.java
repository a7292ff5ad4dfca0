package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import app.main.core.AppConfig;

import com.tencent.smtt.sdk.WebView;

import app.encoding.Base64PayloadDecoder;

class ImageLongClickListener implements View.OnLongClickListener {
    final Activity activity;
    final WebView webView;

    ImageLongClickListener(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public boolean onLongClick(View view) {
        MediaShareHelper.givePermission(activity);
        WebView.HitTestResult result = this.webView.getHitTestResult();
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            if (AppConfig.showImageMenu) {
                String[] items = new String[]{Base64PayloadDecoder.decodePayload(""), Base64PayloadDecoder.decodePayload(""), Base64PayloadDecoder.decodePayload(""), Base64PayloadDecoder.decodePayload("")};
                AlertDialog dialog = new AlertDialog.Builder(activity).setSingleChoiceItems(items, 0, new ImageActionClickListener(this, result)).create();
                dialog.setCancelable(false);
                dialog.setTitle(Base64PayloadDecoder.decodePayload(""));
                dialog.show();
            }
            return true;
        }
        return false;
    }
}
