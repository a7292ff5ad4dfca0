/*
 * Touch listener that always returns false, so it never consumes an event and the view's own touch
 * handling still runs.
 */
package app.main.core;

import android.view.MotionEvent;
import android.view.View;

class NoopTouchListener implements View.OnTouchListener {
    final MainActivity mainActivity;
    NoopTouchListener(MainActivity mainActivity){ this.mainActivity = mainActivity; }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
