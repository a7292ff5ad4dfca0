/*
 * On click, opens search prefilled with the current page URL. webView must already be set when the
 * click arrives.
 */
package app.ui.web;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final DraggableWebView draggableWebView;

    SearchClickListener(DraggableWebView draggableWebView) {
        this.draggableWebView = draggableWebView;
    }

    @Override
    public void onClick(View view) {
        draggableWebView.showSearch(draggableWebView.webView.getUrl());
    }
}
