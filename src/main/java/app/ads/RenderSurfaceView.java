/*
 * Ties a RenderThread's lifetime to the surface: surfaceCreated starts a new thread, and
 * surfaceDestroyed stops it and waits for it to end. The renderLock guards the thread's paused and
 * finished flags. Each change to them is followed by notifyAll, so a thread waiting on the lock is
 * woken to read them again.
 */
package app.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * A surface drawn frame by frame by a RenderThread while the surface exists; each frame draws the
 * background, then the RenderCallback while rendering is enabled.
 */
public class RenderSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Static, so every instance and its thread share one lock.
     */
    static final Object renderLock = new Object();
    boolean renderEnabled = true;
    private RenderThread renderThread;
    private RenderCallback renderCallback;

    public RenderSurfaceView(Context context) {
        this(context, null);
    }

    public RenderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setRenderCallback(RenderCallback renderCallback) {
        this.renderCallback = renderCallback;
    }

    /** Pauses or resumes the render thread. */
    public void setPaused(boolean paused) {
        synchronized (renderLock) {
            // With no thread yet, the flag is not stored anywhere, so a pause asked for before
            // surfaceCreated does not carry over to the new thread.
            if (renderThread != null) {
                renderThread.paused = paused;
            }
            renderLock.notifyAll();
        }
    }

    void doDrawBackground(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
    }

    void render(Canvas canvas, long elapsedMs) {
        if (renderCallback != null) {
            renderCallback.onRender(canvas, elapsedMs);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        renderThread = new RenderThread(this);
        renderThread.setRun(true);
        renderThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (renderLock) {
            renderThread.setRun(false);
            renderThread.paused = false;
            renderThread.finished = true;
            renderLock.notifyAll();
        }
        // join waits for the thread to end before the field is cleared; an interrupt only prints
        // the trace and the field is cleared anyway.
        try {
            renderThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        renderThread = null;
    }
}
