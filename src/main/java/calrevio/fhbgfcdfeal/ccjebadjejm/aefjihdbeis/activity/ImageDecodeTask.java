/*
 * Runs on a pool thread and decodes the gallery image at the activity's imagePath. It logs the
 * text and posts MSG_DECODE_SUCCEEDED with the text in obj, or posts MSG_DECODE_FAILED with no
 * payload when scanningImage returns null. The posts go to the activity's resultHandler, so the UI
 * work happens off this thread.
 */
package calrevio.fhbgfcdfeal.ccjebadjejm.aefjihdbeis.activity;

import android.os.Message;

import app.main.core.util.HeEvaluatorUtils;

import app.encoding.Base64PayloadDecoder;

import com.google.zxing.Result;

class ImageDecodeTask implements Runnable {
    final CaptureActivity activity;

    ImageDecodeTask(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Result result = activity.scanningImage(activity.imagePath);
        if (result != null) {
            String logMessage = Base64PayloadDecoder.decodePayload("amhjYmVpb34hfuaJq+aPj+e7k+aenH4hfmNlaWliZHA=") + result.getText();

            HeEvaluatorUtils.log(Base64PayloadDecoder.decodePayload("YmhqYmVmcX4hfnpoYW5nbmluZ34hfmFqYWRjZnI="), logMessage);
            Message msg = new Message();
            msg.what = CaptureActivity.MSG_DECODE_SUCCEEDED;
            msg.obj = result.getText();
            activity.resultHandler.sendMessage(msg);
            return;
        }
        Message msg = new Message();
        msg.what = CaptureActivity.MSG_DECODE_FAILED;
        activity.resultHandler.sendMessage(msg);
    }
}
