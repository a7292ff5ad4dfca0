package app.ui.web;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the progress bar once the progress animation has reached 100.
 */
class AnimEndListener extends AnimatorListenerAdapter {
    final BrowserPage browserPage;

    AnimEndListener(BrowserPage browserPage) {
        this.browserPage = browserPage;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (browserPage.progress >= 100) {
            browserPage.progressBar.setVisibility(View.GONE);
        }
    }
}
