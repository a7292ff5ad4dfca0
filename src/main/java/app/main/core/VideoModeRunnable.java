/*
 * Carries one of four mode codes from a page call and, when run, calls the matching
 * FullscreenWebActivity method.
 */
package app.main.core;

/**
 * Switches the fullscreen page's video mode on the UI thread.
 */
class VideoModeRunnable implements Runnable {
    static final int X5_FULLSCREEN = 0;
    static final int WEBKIT = 1;
    static final int LITE_WINDOW = 2;
    static final int PAGE_VIDEO = 3;

    final FullscreenWebActivity activity;
    final int mode;

    VideoModeRunnable(FullscreenWebActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case X5_FULLSCREEN:
                activity.enableX5FullscreenFunc();
                break;
            case WEBKIT:
                activity.disableX5FullscreenFunc();
                break;
            case LITE_WINDOW:
                activity.enableLiteWndFunc();
                break;
            // Any code other than 0, 1 or 2 lands here, so PAGE_VIDEO and unknown values both
            // enable page video.
            default:
                activity.enablePageVideoFunc();
                break;
        }
    }
}
