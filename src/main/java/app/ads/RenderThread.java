package app.ads;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import app.encoding.Base64PayloadDecoder;

import java.lang.ref.WeakReference;

class RenderThread extends Thread {
    private static final long FRAME_INTERVAL_MS = 16;

    boolean  running = false;

    private WeakReference<RenderSurfaceView> renderViewRef;
    boolean  finished = false;
    boolean  paused = false;

    public RenderThread(RenderSurfaceView renderView) {
        super(Base64PayloadDecoder.decodePayload(""));
        renderViewRef = new WeakReference<RenderSurfaceView>(renderView);
    }

    private SurfaceHolder getSurfaceHolder() {
        if (getRenderView() != null) {
            return getRenderView().getHolder();
        }
        return null;
    }

    private RenderSurfaceView getRenderView() {
        return renderViewRef.get();
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();

        while (!finished) {
            synchronized (RenderSurfaceView.renderLock) {
                while (paused) {
                    try {
                        RenderSurfaceView.renderLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (running) {
                    if (getSurfaceHolder() == null || getRenderView() == null) {
                        running = false;
                    } else {
                        Canvas canvas = getSurfaceHolder().lockCanvas();
                        if (canvas != null) {
                            getRenderView().doDrawBackground(canvas);
                            if (getRenderView().renderEnabled) {
                                getRenderView().render(canvas, System.currentTimeMillis() - start);
                            }

                            getSurfaceHolder().unlockCanvasAndPost(canvas);
                        }
                    }
                }
            }

            try {
                Thread.sleep(FRAME_INTERVAL_MS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void setRun(boolean running) {
        this.running = running;
    }
}
