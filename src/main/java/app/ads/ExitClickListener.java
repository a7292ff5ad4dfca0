package app.ads;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final RegisterClickListener outer;

    ExitClickListener(RegisterClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        System.exit(0);
    }
}
