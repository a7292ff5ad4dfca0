package calrevio.fhbgfcdfeal.ccjebadjejm.aefjihdbeis.activity;

import android.content.Intent;
import android.view.View;

import app.encoding.Base64PayloadDecoder;

/**
 * Opens a chooser for any image; the result returns to onActivityResult.
 */
class GalleryClickListener implements View.OnClickListener {
    final CaptureActivity activity;

    GalleryClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent offeredAt = new Intent(Base64PayloadDecoder.decodePayload("Y2ppY2FmbX4hfmFuZHJvaWQuaW50ZW50LmFjdGlvbi5HRVRfQ09OVEVOVH4hfmVkZWRpZW4="));
        offeredAt.setType(Base64PayloadDecoder.decodePayload("YWJhZmFkb34hfmltYWdlLyp+IX5pZ2NmZGJw"));
        // Request code 100 must match the check in CaptureActivity.onActivityResult.
        activity.startActivityForResult(Intent.createChooser(offeredAt, Base64PayloadDecoder.decodePayload("amlqYmhjcX4hfumAieaLqeS6jOe7tOeggeWbvueJh34hfmhqZGFnYnI=")), 100);
    }
}
