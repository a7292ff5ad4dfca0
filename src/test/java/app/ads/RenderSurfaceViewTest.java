package app.ads;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RenderSurfaceViewTest {
    private final Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

    /** A holder whose canvas draws into a bitmap (Robolectric's holder gives no canvas). */
    class TestView extends RenderSurfaceView {
        SurfaceHolder holder;

        TestView(Activity activity) {
            super(activity);
        }

        @Override
        public SurfaceHolder getHolder() {
            if (holder == null) {
                holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SurfaceHolder.class},
                        (p, m, a) -> m.getName().equals("lockCanvas") ? new Canvas(bitmap) : null);
            }
            return holder;
        }
    }

    private static int framesIn(AtomicInteger frames, long ms) throws InterruptedException {
        int before = frames.get();
        Thread.sleep(ms);
        return frames.get() - before;
    }

    @Test
    public void threadRendersWhileTheSurfaceLivesAndWaitsWhilePaused() throws Exception {
        TestView view = new TestView(Robolectric.buildActivity(Activity.class).setup().get());
        AtomicInteger frames = new AtomicInteger();
        view.setRenderCallback((canvas, elapsed) -> frames.incrementAndGet());
        view.surfaceCreated(view.getHolder());
        assertTrue(framesIn(frames, 300) > 0);
        assertEquals(Color.WHITE, bitmap.getPixel(0, 0));

        view.setPaused(true);
        Thread.sleep(50);
        assertEquals(0, framesIn(frames, 200));
        view.setPaused(false);
        assertTrue(framesIn(frames, 300) > 0);

        view.renderEnabled = false;
        Thread.sleep(50);
        bitmap.eraseColor(Color.BLACK);
        assertEquals(0, framesIn(frames, 200));
        assertEquals(Color.WHITE, bitmap.getPixel(0, 0));

        view.renderEnabled = true;
        view.surfaceDestroyed(view.getHolder());
        assertEquals(0, framesIn(frames, 200));
    }
}
