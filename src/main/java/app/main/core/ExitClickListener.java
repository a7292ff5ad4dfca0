/*
 * Click handler that passes every click to MainActivity.exit(), whichever view was clicked.
 */
package app.main.core;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    ExitClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        this.mainActivity.exit();
    }
}
