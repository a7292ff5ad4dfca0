package app.ui.web;

import android.animation.ValueAnimator;

/**
 * Mirrors each animated value into the progress bar and keeps progress in step with it.
 */
class ProgressAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final BrowserPage browserPage;

    ProgressAnimListener(BrowserPage browserPage) {
        this.browserPage = browserPage;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int progress = (int) valueAnimator.getAnimatedValue();
        browserPage.progressBar.setProgress(progress);
        browserPage.progress = progress;
    }
}
