package app.ads;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {
    final RegisterClickListener outer;

    CancelClickListener2(RegisterClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
