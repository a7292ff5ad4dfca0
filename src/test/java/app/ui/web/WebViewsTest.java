/*
 * Checks ContentWebView's header slide and edge-swipe handling, and DraggableWebView's layout
 * margins, reload button and drag handling. idle runs one second of main-looper time, so
 * animations have finished before each assertion.
 */
package app.ui.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.ads.AppUtil;
import app.main.core.MainActivity;
import app.main.core.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void headerSlidesOnceAndLeftEdgeLetsParentIntercept() {
        final List<Boolean> disallowed = new ArrayList<>();
        // Records every argument of requestDisallowInterceptTouchEvent, so the test can see
        // whether the web view ever let the parent take the gesture.
        FrameLayout parent = new FrameLayout(activity) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                disallowed.add(disallow);
                super.requestDisallowInterceptTouchEvent(disallow);
            }
        };
        ContentWebView web = new ContentWebView(activity);
        parent.addView(web);
        RelativeLayout top = new RelativeLayout(activity);
        parent.addView(top);
        activity.setContentView(parent);
        web.setTwoHead(top, new View(activity));
        idle();
        // The header's slide distance; anim moves it by exactly this many pixels.
        float height = activity.getResources().getDimensionPixelSize(R.dimen.cahcacdeehl);

        // Hiding moves the header up by its height and fades it out. Showing returns it to 0 and
        // pushes the web view down by the same height.
        web.anim(false);
        idle();
        assertEquals(-height, top.getTranslationY(), 0.01f);
        assertEquals(0f, top.getAlpha(), 0.01f);
        web.anim(true);
        idle();
        assertEquals(0f, top.getTranslationY(), 0.01f);
        assertEquals(height, web.getTranslationY(), 0.01f);
        // With the header already shown, a second anim(true) leaves a hand-set offset of 7 alone,
        // so the show animation is not run twice.
        top.setTranslationY(7);
        web.anim(true);
        idle();
        assertEquals(7f, top.getTranslationY(), 0.01f);

        // A swipe that starts at x = 1, on the left edge, lets the parent intercept by passing
        // false. The same swipe from the right edge never passes false.
        web.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 10));
        web.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 10));
        assertTrue(disallowed.contains(false));
        disallowed.clear();
        web.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, AppUtil.screenWidth - 1, 10));
        web.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, AppUtil.screenWidth - 40, 10));
        assertFalse(disallowed.contains(false));
    }

    @Test
    public void draggableViewReloadsAndMovesOnlyPastTheSlop() {
        // MainActivity is built without running its lifecycle; the draggable view only needs it as
        // a context.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        DraggableWebView draggable = new DraggableWebView(main);
        ContentWebView web = draggable.getWebView();
        int searchHeight = main.getResources().getDimensionPixelSize(R.dimen.hbeiaahgedk);
        // In normal mode the web view sits below the search bar by R.dimen.hbeiaahgedk. Once the
        // window is fullscreen, setFullScreenWebViewLayoutParam drops that margin to 0.
        assertEquals(searchHeight, ((RelativeLayout.LayoutParams) web.getLayoutParams()).topMargin);
        main.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        draggable.setFullScreenWebViewLayoutParam();
        assertEquals(0, ((RelativeLayout.LayoutParams) web.getLayoutParams()).topMargin);
        assertSame(draggable.getView().findViewById(R.id.rl_webview_root), web.getParent());
        draggable.getView().findViewById(R.id.mike_icon).performClick();
        assertEquals(1, shadowOf((android.webkit.WebView) web.getView()).getReloadInvocations());

        View moved = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(10, 10);
        moved.setLayoutParams(params);
        // The margins follow the offset from the down point. A move of (5, 3) sets leftMargin 5
        // but returns false, so the touch is not consumed. A move to (150, 160) gives 50 and 60
        // and returns true.
        assertFalse(draggable.onTouch(moved, touch(MotionEvent.ACTION_DOWN, 100, 100)));
        assertFalse(draggable.onTouch(moved, touch(MotionEvent.ACTION_MOVE, 105, 103)));
        assertEquals(5, params.leftMargin);
        assertTrue(draggable.onTouch(moved, touch(MotionEvent.ACTION_MOVE, 150, 160)));
        assertEquals(50, params.leftMargin);
        assertEquals(60, params.topMargin);
    }
}
