/*
 * Draws ViewfinderView on a 500 by 800 canvas. It then reads back the rectangles Robolectric's
 * canvas recorded to check the mask and the frame geometry, and checks that drawViewfinder asks
 * for a redraw.
 */
package app.main.core.scanner.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class ViewfinderViewTest {

    @Test
    public void drawsScanFrameAndRedrawsOnDrawViewfinder() {
        ViewfinderView view = new ViewfinderView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 500, 800);
        Canvas canvas = new Canvas(Bitmap.createBitmap(500, 800, Bitmap.Config.ARGB_8888));
        // The shadow canvas records each drawn rectangle in order, with its paint, so indices
        // match the drawing order.
        view.draw(canvas);
        // Frame: a centred square of 300 px, outlined in green, with the dimmed preview above it.
        ShadowCanvas.RectPaintHistoryEvent mask = shadowOf(canvas).getDrawnRect(0);
        // The first mask rectangle ends at 250, which is (800 − 300) / 2, the top of a 300-pixel
        // frame.
        assertEquals(250f, mask.bottom, 0f);
        assertEquals(0x60000000, mask.paint.getColor());
        ShadowCanvas.RectPaintHistoryEvent frameTop = shadowOf(canvas).getDrawnRect(4);
        assertEquals(Color.GREEN, frameTop.paint.getColor());
        // The frame's top edge runs from (500 − 300) / 2 = 100 to 100 + 300 = 400.
        assertEquals(100f, frameTop.left, 0f);
        assertEquals(400f, frameTop.right, 0f);
        assertEquals(250f, frameTop.top, 0f);

        // Clearing the flag first means wasInvalidated reflects only the drawViewfinder call.
        shadowOf(view).clearWasInvalidated();
        view.drawViewfinder();
        assertTrue(shadowOf(view).wasInvalidated());
    }
}
