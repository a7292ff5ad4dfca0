/*
 * On click, reloads the web view held by the draggable container, and skips the reload while no
 * web view is set.
 */
package app.ui.web;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final DraggableWebView draggableWebView;

    ReloadClickListener(DraggableWebView draggableWebView) {
        this.draggableWebView = draggableWebView;
    }

    @Override
    public void onClick(View view) {
        if(draggableWebView.webView != null) {
            draggableWebView.webView.reload();
        }
    }
}
