/*
 * Runs RenderSurfaceView's render thread against a proxied SurfaceHolder whose lockCanvas hands
 * out a fresh Canvas. Progress is measured by how much the callback-frame and background-draw
 * counters grow over sleep windows. Frames must flow after surfaceCreated and stop while paused.
 * With renderEnabled cleared only backgrounds may be drawn, and after surfaceDestroyed nothing at
 * all.
 */
package app.ads;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RenderSurfaceViewTest {
    /**
     * This counter belongs to the test rather than to the view, so the inner TestView increments
     * it and the test method reads it; AtomicInteger lets the render thread and the test thread
     * share it.
     */
    private final AtomicInteger backgrounds = new AtomicInteger();

    /** Robolectric's holder gives no canvas: this one does, and backgrounds are counted. */
    class TestView extends RenderSurfaceView {
        SurfaceHolder holder;

        TestView(Activity activity) {
            super(activity);
        }

        @Override
        void doDrawBackground(Canvas canvas) {
            super.doDrawBackground(canvas);
            backgrounds.incrementAndGet();
        }

        @Override
        public SurfaceHolder getHolder() {
            if (holder == null) {
                // The proxy is built once and cached, so surfaceCreated and surfaceDestroyed
                // receive the same holder; lockCanvas returns a new Canvas and every other method
                // returns null.
                holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SurfaceHolder.class},
                        (p, m, a) -> m.getName().equals("lockCanvas") ? new Canvas() : null);
            }
            return holder;
        }
    }

    /**
     * The result is how much the counter rose during the sleep: for example, 12 before and 40
     * after gives 28.
     */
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

        view.setPaused(true);
        // The short sleep lets a frame already in progress finish before the count starts, so it
        // cannot be counted as drawn while paused.
        Thread.sleep(50);
        assertEquals(0, framesIn(backgrounds, 200));
        view.setPaused(false);
        assertTrue(framesIn(frames, 300) > 0);

        // The flag is changed while holding the class's static renderLock, the same monitor the
        // view exposes for this state.
        synchronized (RenderSurfaceView.renderLock) {
            view.renderEnabled = false;
        }
        Thread.sleep(50);
        // With rendering disabled the loop still draws backgrounds but no longer calls the render
        // callback.
        assertTrue(framesIn(backgrounds, 200) > 0);
        assertEquals(0, framesIn(frames, 200));

        view.surfaceDestroyed(view.getHolder());
        // After surfaceDestroyed the background counter stays flat as well, so the thread has
        // stopped drawing.
        assertEquals(0, framesIn(backgrounds, 200));
    }
}
