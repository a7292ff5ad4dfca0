/*
 * Holds a MainActivity and a URL and, when run, loads that URL into the activity's webView, which
 * must be non-null by then.
 */
package app.main.core;

class LoadUrlRunnable implements Runnable {
    final MainActivity mainActivity;
    final String url;

    LoadUrlRunnable(MainActivity mainActivity, String url) {
        this.mainActivity = mainActivity;
        this.url = url;
    }

    @Override
    public void run() {
        this.mainActivity.webView.loadUrl(this.url);
    }
}
