package app.ads;

import android.graphics.Canvas;

public interface RenderCallback {
    void onRender(Canvas canvas, long elapsedTime);
}
