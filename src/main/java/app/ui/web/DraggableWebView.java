/*
 * Inflates a layout that holds a search bar, a progress bar and a freshly created ContentWebView,
 * and offers onTouch to drag a view by changing its margins. Although it extends Activity, it is
 * built directly from a Context and works through that context as its activity; the layout is
 * inflated during construction. The web view's top margin depends on whether the MainActivity
 * callback is in full-screen mode.
 */
package app.ui.web;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.main.core.R;
import app.main.core.MainActivity;

public class DraggableWebView extends Activity implements View.OnTouchListener {
    public FrameLayout rootView;
    private RelativeLayout webViewRoot;
    private View searchBar;
    ContentWebView webView;
    private ImageView micIcon;
    private ProgressBar progressBar;
    public Activity activity;
    public MainActivity callback;
    public String url;
    /**
     * Distance from the finger to the view's left and top margins at press time, so the view keeps
     * the same point under the finger while moving.
     */
    private int touchOffsetX;
    private int touchOffsetY;
    /**
     * Press position, used for the 10-pixel drag threshold.
     */
    private int downX;
    private int downY;
    boolean isMoved;

    /**
     * context must be an Activity or the cast throws. callback stays null for other activities, in
     * which case setFullScreenWebViewLayoutParam leaves the web view without a top margin.
     */
    public DraggableWebView(Context context) {
        this.activity = (Activity) context;
        if (context instanceof MainActivity) {
            this.callback = (MainActivity) context;
        }
        initView();
    }

    /**
     * Tags the root view with this object so code holding only the view can get back to it.
     */
    public View getView() {
        rootView.setTag(this);
        return rootView;
    }

    public View initView() {
        rootView = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.jeagibdfeji, null);
        micIcon = rootView.findViewById(R.id.mike_icon);
        searchBar = rootView.findViewById(R.id.rl_searchbg);
        progressBar = rootView.findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);
        webViewRoot = rootView.findViewById(R.id.rl_webview_root);
        webView = new ContentWebView(activity);
        RelativeLayout.LayoutParams webviewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webviewParam);
        // Index 0 places the web view first among webViewRoot's children, so the others draw over
        // it.
        webViewRoot.addView(webView, 0);
        setFullScreenWebViewLayoutParam();
        searchBar.setOnClickListener(new SearchClickListener(this));
        micIcon.setOnClickListener(new ReloadClickListener(this));
        activity.registerForContextMenu(webViewRoot);
        return rootView;
    }

    /**
     * Full-screen mode uses a top margin of 0. Otherwise the margin equals the search-bar height
     * resource, so the page starts below the bar.
     */
    public void setFullScreenWebViewLayoutParam() {
        int realSearchHeight = activity.getResources().getDimensionPixelSize(R.dimen.hbeiaahgedk);
        if (callback == null) {
            return;
        }
        if (callback.isFullScreenMode()) {
            RelativeLayout.LayoutParams webViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            webViewParam.topMargin = 0;
            webView.setLayoutParams(webViewParam);
        } else {
            RelativeLayout.LayoutParams webViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            webViewParam.topMargin = realSearchHeight;
            webView.setLayoutParams(webViewParam);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                touchOffsetX = rawX - lParams.leftMargin;
                touchOffsetY = rawY - lParams.topMargin;
                downX = rawX;
                downY = rawY;
                isMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                lParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                lParams.leftMargin = rawX - touchOffsetX;
                lParams.topMargin = rawY - touchOffsetY;
                // Right and bottom margins are also set to -250 on every move.
                lParams.rightMargin = -250;
                lParams.bottomMargin = -250;
                v.setLayoutParams(lParams);
                if (Math.abs(rawX - downX) > 10 || Math.abs(rawY - downY) > 10) {
                    isMoved = true;
                }
                rootView.invalidate();
                break;
            default:
                break;
        }
        return isMoved;
    }

    public ContentWebView getWebView() {
        return webView;
    }

    final void showSearch(final String url) {
    }
}
