/*
 * A web view that slides a pair of header views in and out and decides when its parent may take a
 * touch gesture. setTwoHead must run before anim, because anim uses topHead. setTwoHead also posts
 * HeadLayoutRunnable, which sets headHeight and contentHeight, and HeadFadeAnimListener reads
 * headHeight on every frame. Until that runnable runs, headHeight stays at 50.
 */
package app.ui.web;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.main.core.MainActivity;
import app.ads.AppUtil;
import app.main.core.ads.BaseWebView;

public class HeadWebView extends BaseWebView {

    public MainActivity webPage;

    public int parentId = -1;
    int headHeight = 50;
    RelativeLayout topHead;
    View subHead;
    private ValueAnimator slideAnimator;
    /**
     * Holds the state anim was last asked for, so calling it again with the same value does
     * nothing. It starts as shown.
     */
    private boolean headVisible = true;

    protected int contentHeight;

    private View.OnTouchListener touchListener;

    public HeadWebView(Context context) {
        super(context);
    }

    public HeadWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    private float touchDownY;
    private float touchDownX;
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Parent interception is blocked for every event by default, and only ACTION_MOVE can
        // release it below.
        requestDisallowInterceptTouchEvent(true);

        if (touchListener != null) {
            // The listener's return value is ignored, so it can watch events but cannot consume
            // them.
            touchListener.onTouch(this, event);
        }

        switch (event.getAction()){
            case MotionEvent.ACTION_MOVE:
                // Let the parent intercept swipes that started near the left edge
                if (touchDownX < (1.0f * AppUtil.screenWidth / 5)) {
                    requestDisallowInterceptTouchEvent(false);
                } else {
                    requestDisallowInterceptTouchEvent(true);
                }
                break;
            // Raw screen coordinates of the press are kept so that later moves are judged by where
            // the gesture began. With screenWidth 1080, the edge zone is x below 216.
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getRawY();
                touchDownX = event.getRawX();
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public void setTwoHead(RelativeLayout topHead, View subHead) {
        this.topHead = topHead;
        this.subHead = subHead;
        topHead.post(new HeadLayoutRunnable(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    public void anim(boolean visible) {
        if (headVisible == visible) return;

        // A running animator is cancelled so that two animators never write the translations at
        // once. The new one starts from its full start value, not from where the old one stopped.
        if (slideAnimator != null && slideAnimator.isRunning()) {
            slideAnimator.cancel();
        }
        headVisible = visible;
        // Showing runs the hidden fraction from 1 to 0, and hiding runs it from 0 to 1.
        slideAnimator = visible ? ValueAnimator.ofFloat(1.0f, 0.0f) : ValueAnimator.ofFloat(0.0f, 1.0f);
        topHead.requestLayout();
        slideAnimator.addUpdateListener(new HeadFadeAnimListener(this));
        slideAnimator.setDuration(120);
        slideAnimator.start();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * A range of 0 means the content fits, so neither direction scrolls. The right end has a
     * one-pixel margin: with a range of 200, an offset of 199 already counts as the end.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        int offset = computeHorizontalScrollOffset();
        int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        if (range == 0) return false;
        if (direction < 0) {
            return offset > 0;
        } else {
            return offset < range - 1;
        }
    }

    public void setWebViewPage(MainActivity webPage) {
        this.webPage = webPage;
    }

    public void setParent(int value) {
        parentId = value;
    }

    public void setOnTouchListenerWebview(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
