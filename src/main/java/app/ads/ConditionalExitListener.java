package app.ads;

import android.content.DialogInterface;

import app.encoding.Base64PayloadDecoder;

class ConditionalExitListener implements DialogInterface.OnClickListener {
    final AlertDialogHelper outer;
    final String value;

    ConditionalExitListener(AlertDialogHelper outer, String value) {
        this.outer = outer;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (this.value.equals(Base64PayloadDecoder.decodePayload(""))) {
            System.exit(0);
        }
    }
}
