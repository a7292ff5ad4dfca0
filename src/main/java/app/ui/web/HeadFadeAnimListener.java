/*
 * Moves the header and the web view together on each frame of the header slide. The animated value
 * is the fraction of the header that is hidden.
 */
package app.ui.web;

import android.animation.ValueAnimator;

class HeadFadeAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final HeadWebView headWebView;

    HeadFadeAnimListener(HeadWebView headWebView) {
        this.headWebView = headWebView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float hideFraction = (float) valueAnimator.getAnimatedValue();
        // With headHeight 50 and fraction 0.5, the header is 25 px up and at half alpha, and the
        // web view is 25 px down.
        headWebView.topHead.setTranslationY(-headWebView.headHeight * hideFraction);
        headWebView.topHead.setAlpha(1 - hideFraction);
        headWebView.setTranslationY(headWebView.headHeight * (1 - hideFraction));
    }
}
