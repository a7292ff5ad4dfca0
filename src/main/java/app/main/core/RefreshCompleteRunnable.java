/*
 * When run, calls refreshComplete() on the RefreshHandler's refreshLayout.
 */
package app.main.core;

class RefreshCompleteRunnable implements Runnable {
    final RefreshHandler refreshHandler;

    RefreshCompleteRunnable(RefreshHandler refreshHandler) {
        this.refreshHandler = refreshHandler;
    }

    @Override
    public void run() {
        this.refreshHandler.refreshLayout.refreshComplete();
    }
}
