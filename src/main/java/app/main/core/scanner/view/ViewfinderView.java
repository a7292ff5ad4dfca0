package app.main.core.scanner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay on the camera preview: dims all but a centred square scan frame, outlines it and draws a
 * laser line across it.
 */
public final class ViewfinderView extends View {
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_WIDTH = 4;
    private final Paint paint = new Paint();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int side = Math.min(width, height) * 3 / 5;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        int right = left + side;
        int bottom = top + side;
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, width, bottom, paint);
        canvas.drawRect(0, bottom, width, height, paint);
        paint.setColor(Color.GREEN);
        canvas.drawRect(left, top, right, top + FRAME_WIDTH, paint);
        canvas.drawRect(left, bottom - FRAME_WIDTH, right, bottom, paint);
        canvas.drawRect(left, top, left + FRAME_WIDTH, bottom, paint);
        canvas.drawRect(right - FRAME_WIDTH, top, right, bottom, paint);
        paint.setColor(Color.RED);
        canvas.drawRect(left + FRAME_WIDTH, (top + bottom) / 2 - 1, right - FRAME_WIDTH, (top + bottom) / 2 + 1, paint);
    }

    /**
     * Redraws the overlay, e.g. when scanning (re)starts.
     */
    public void drawViewfinder() {
        invalidate();
    }
}
