/*
 * Connects the X5 web view's chrome callbacks to a BrowserPage and the Activity that hosts it.
 * Permission, geolocation, alert and confirm requests from the page become dialogs, and their
 * buttons settle the pending request. If a permission, geolocation or alert dialog cannot be
 * built, the request is denied or cancelled. Fullscreen video moves the page's custom view into
 * the Activity's decor view, hides the web view and changes orientation, and onHideCustomView
 * reverses this. An optional overlay button is shared with FullScreenButtonTimer through the
 * fullScreenButton field. The progress, title and file-chooser callbacks update BrowserPage state
 * or hand callbacks to MainActivity, which must be the context for those paths.
 */
package app.ui.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.main.core.R;
import app.http.util.AppHelper;
import app.main.core.MainActivity;
import app.ads.Result2;
import app.ads.EventBus;
import app.main.core.MessageDialog;
import app.main.core.AppConfig;
import app.main.core.MainApplication;
import app.encoding.Base64PayloadDecoder;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

class BrowserChromeClient
        extends WebChromeClient {

    /**
     * Holds the context, web view and fullscreen state that every callback reads and writes. Its
     * context is cast to Activity, and sometimes to MainActivity, so it must be one for those
     * paths.
     */
    final BrowserPage browserPage;

    /**
     * Null whenever no overlay button is attached. showVideoFullScreen sets it, and
     * onHideCustomView and FullScreenButtonTimer.onFinish each detach it and set it back to null,
     * so whichever of them runs second finds null and does nothing.
     */
    Button fullScreenButton;



    List<Pair<Integer, Integer>> pairList = new ArrayList();




    BrowserChromeClient(BrowserPage browserPage) {
        this.browserPage = browserPage;
    }

    @Override
    public void onPermissionRequest(final PermissionRequest permissionRequest) {
        // Below Lollipop the method returns without granting or denying, so the request is never
        // answered here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        try {
            // The dialog text is the requesting origin on the first line, followed by each
            // requested resource on its own line.
            String message = permissionRequest.getOrigin() + "\n" + TextUtils.join("\n", permissionRequest.getResources());
            new AlertDialog.Builder(browserPage.context)
                    .setTitle(browserPage.context.getString(R.string.jcjbffjfeai))
                    .setMessage(message)
                    .setPositiveButton(browserPage.context.getString(R.string.fdfbaebbech), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Grants exactly the resource list the page asked for, all of it or
                            // nothing.
                            permissionRequest.grant(permissionRequest.getResources());
                        }
                    })
                    .setNegativeButton(browserPage.context.getString(R.string.afibaeagefg), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissionRequest.deny();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            permissionRequest.deny();
                        }
                    })
                    .show();
        } catch (Exception e) {
            // If building or showing the dialog throws, the request is denied rather than left
            // pending.
            permissionRequest.deny();
        }
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        try {
            // The buttons are wired to JsResultClickListener and JsCancelDialogListener, which
            // receive the JsResult so the script waiting on the alert can be released.
            new MessageDialog(browserPage.context).setTitleEx(browserPage.context.getString(R.string.jcjbffjfeai)).setMessageEx(message)
                    .setPositiveButton(browserPage.context.getString(R.string.fdfbaebbech), new JsResultClickListener(this, jsResult))
                    .setNegativeButton(browserPage.context.getString(R.string.afibaeagefg), new JsCancelDialogListener(this, jsResult))
                    .show();
        } catch (Exception e) {
            jsResult.cancel();
        }
        // Returning true tells the web view that this client handles the alert, so no default
        // dialog is shown.
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String url, GeolocationPermissionsCallback geolocationPermissionsCallback) {
        try {
            // The prompt names the host of the origin that asks. new URL(...) throws on a null or
            // malformed origin, and the catch below then refuses it.
            new MessageDialog(browserPage.context).setTitleEx(browserPage.context.getString(R.string.jcjbffjfeai))
                    .setMessageEx(Base64PayloadDecoder.decodePayload("ZmFqaWJhZ34hfue9keermSB+IX5oZ2VjYWVo") + new URL(url).getHost() + Base64PayloadDecoder.decodePayload("ZmhqZ2VjaX4hfiDor7fmsYLmgqjnmoTkvY3nva7kv6Hmga9+IX5pZGppZmNq"))
                    .setPositiveButton(Base64PayloadDecoder.decodePayload("ZGFpZmJja34hfuWQjOaEj34hfmJkaWVhYWw="), new GeolocationAllowListener(this, geolocationPermissionsCallback, url))
                    .setNegativeButton(Base64PayloadDecoder.decodePayload("Y2ZkZGFmbX4hfuaLkue7nX4hfmloZmViYW4="), new NoOpDialogClickListener(this))
                    .show();
        } catch (Exception e) {
            // invoke(origin, allow, retain) with false, false refuses the location request and
            // does not keep that decision for later requests.
            geolocationPermissionsCallback.invoke(url, false, false);
        }
        // The superclass is not called: it would grant the origin at once, whatever the user
        // answers.
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // The positive button goes to JsConfirmListener and the negative to JsCancelListener, each
        // holding the same JsResult. The method returns true, so the page's confirm() waits for
        // one of them.
        new MessageDialog(browserPage.context).setTitleEx(browserPage.context.getString(R.string.hiebcefaeij)).setMessageEx(message).setTitleIcon(R.drawable.faaeaeabeej).setPositiveButton(browserPage.context.getString(R.string.fdfbaebbech), new JsConfirmListener(this, result))
                .setNegativeButton(browserPage.context.getString(R.string.afibaeagefg), new JsCancelListener(this, result)).show();
        return true;
    }


    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        // The videoFullScreenEvent is posted before the view is swapped, so subscribers hear of
        // fullscreen before it is shown.
        EventBus.sendEvent(new Result2<>(MainApplication.videoFullScreenEvent));
        showVideoFullScreen(view, customViewCallback);


        super.onShowCustomView(view, customViewCallback);
    }


    private void showVideoFullScreen(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        // Orientation follows MainApplication.isPortraitVideo: portrait when it is set, landscape
        // otherwise.
        MainApplication.isAppForeground = true;

        ((Activity) this.browserPage.context).setRequestedOrientation(MainApplication.isPortraitVideo ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Context context = this.browserPage.context;
        if (context instanceof MainActivity) {
            ((MainActivity) context).showFullScreen(true);
        }



        // While AppConfig.isUpdating is set, fullscreen is refused immediately, and the fullscreen
        // flag and orientation changed above are set back as onHideCustomView does.
        if (AppConfig.isUpdating) {
            customViewCallback.onCustomViewHidden();
            ((Activity) context).setRequestedOrientation(AppConfig.restorePortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (context instanceof MainActivity) {
                ((MainActivity) context).showFullScreen(false);
            }
        } else {
            // The web view is hidden before the duplicate check, so it is also hidden when a
            // second custom view arrives and is refused.
            this.browserPage.webView.setVisibility(View.GONE);
            // A custom view is already on screen, so the new one is refused at once through its
            // own callback and the existing one stays in place.
            if (this.browserPage.customView != null) {
                customViewCallback.onCustomViewHidden();
                return;
            }


            // A View can have only one parent, and addView on the decor view would throw if the
            // video view were still attached elsewhere.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // MATCH_PARENT in both directions, so the video fills the decor view.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            this.browserPage.customView = view;
            ((ViewGroup) ((Activity) this.browserPage.context).getWindow().getDecorView()).addView(this.browserPage.customView, layoutParams);

            // Kept so that onHideCustomView can tell the web view the video left fullscreen after
            // detaching it.
            this.browserPage.customViewCallback = customViewCallback;
        }


        if (AppConfig.showFullScreenButton) {
            this.fullScreenButton = new Button(this.browserPage.context);

            // Sizes the button at 105 by 35 dp, with a 35 dp top margin set on the next line.
            ViewGroup.MarginLayoutParams buttonLp = new ViewGroup.MarginLayoutParams(AppHelper.dp2px(this.browserPage.context, 105), AppHelper.dp2px(this.browserPage.context, 35));

            buttonLp.setMargins(0, AppHelper.dp2px(this.browserPage.context, 35), 0, 0);
            // This constructor copies the size and margins from buttonLp. The rule then pins the
            // button to the right edge.
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(buttonLp);
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            this.fullScreenButton.setText(Base64PayloadDecoder.decodePayload("ZmFiYWliYX4hfuWIh+aNouaoquerluWxj34hfmVhZmNjaWI="));
            this.fullScreenButton.setLayoutParams(relativeParams);
            ((ViewGroup) ((Activity) this.browserPage.context).getWindow().getDecorView()).addView(this.fullScreenButton);
            this.fullScreenButton.setOnClickListener(new FullscreenExitListener(this));


            // The label is chosen according to the current orientation.
            if (this.browserPage.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.fullScreenButton.setText(Base64PayloadDecoder.decodePayload("Z2ZiYmZhY34hfuWIh+aNouerluWxj34hfmljY2dlZWQ="));
            } else {
                this.fullScreenButton.setText(Base64PayloadDecoder.decodePayload("Z2pjYmhiZX4hfuWIh+aNouaoquWxj34hfmlkY2FjamY="));
            }


            this.fullScreenButton.setVisibility(View.VISIBLE);
            this.fullScreenButton.bringToFront();



            // Keeps the button on top for a minute, then removes it
            new FullScreenButtonTimer(this, 60000, 1000).start();
        }




    }


    @Override // com.tencent.smtt.sdk.WebChromeClient
    public void onHideCustomView() {
        // While AppConfig.isUpdating is set, only the button cleanup below runs, which matches
        // showVideoFullScreen never attaching a custom view in that state.
        if (!AppConfig.isUpdating) {
            // With no custom view attached, the method returns before removing the overlay button.
            if (this.browserPage.customView == null) {
                return;
            }

            ((Activity) this.browserPage.context).setRequestedOrientation(AppConfig.restorePortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


            this.browserPage.customView.setVisibility(View.GONE);
            ((ViewGroup) ((Activity) this.browserPage.context).getWindow().getDecorView()).removeView(this.browserPage.customView);
            // customView is cleared before the callback fires, so a new onShowCustomView raised
            // from inside that callback is not refused as a duplicate.
            this.browserPage.customView = null;
            this.browserPage.customViewCallback.onCustomViewHidden();
            this.browserPage.webView.setVisibility(View.VISIBLE);


            Context context = this.browserPage.context;
            if (context instanceof MainActivity) {
                ((MainActivity) context).showFullScreen(false);
            }
        }

        if (this.fullScreenButton != null) {
            ((ViewGroup) ((Activity) this.browserPage.context).getWindow().getDecorView()).removeView(this.fullScreenButton);
            this.fullScreenButton = null;
        }


    }


    @Override // com.tencent.smtt.sdk.WebChromeClient
    public void onProgressChanged(WebView webView, int newProgress) {
        // Finishes the bar animation when the stored progress is already near the end. For
        // example, with browserPage.progress at 96 and newProgress 50, anim(96, 100, 100) runs;
        // with progress 90, it does not.
        if (this.browserPage.progress >= 95 && newProgress >= 40) {
            this.browserPage.anim(this.browserPage.progress, 100, 100);
        }


        // Hides the bar once loading reaches 40, even if the animation above did not run.
        if (newProgress >= 40 && this.browserPage.progressBar.getVisibility() == View.VISIBLE) {
            this.browserPage.progressBar.setVisibility(View.GONE);
        }

        // At 60 or more the web view is made visible again, including while fullscreen video had
        // set it to GONE.
        if (newProgress >= 60 && this.browserPage.webView.getVisibility() != View.VISIBLE) {
            this.browserPage.webView.setVisibility(View.VISIBLE);
        }

        super.onProgressChanged(webView, newProgress);
    }

    /**
     * Each openFileChooser overload stores the callback in MainActivity.uploadMessage and opens
     * the image chooser, ignoring acceptType and capture. MainActivity later delivers the result
     * through that field.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        ((MainActivity) this.browserPage.context).uploadMessage = valueCallback;
        ((MainActivity) this.browserPage.context).openImageChooserActivity();
    }

    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        ((MainActivity) this.browserPage.context).uploadMessage = valueCallback;
        ((MainActivity) this.browserPage.context).openImageChooserActivity();
    }

    @Override // com.tencent.smtt.sdk.WebChromeClient
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        ((MainActivity) this.browserPage.context).uploadMessage = valueCallback;
        ((MainActivity) this.browserPage.context).openImageChooserActivity();
    }

    /**
     * Uses MainActivity.filePathCallbacks instead of uploadMessage. Returning true promises that
     * the callback will be invoked once the chooser returns.
     */
    @Override // com.tencent.smtt.sdk.WebChromeClient
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        ((MainActivity) this.browserPage.context).filePathCallbacks = valueCallback;
        ((MainActivity) this.browserPage.context).openImageChooserActivity();
        return true;
    }

    @Override // com.tencent.smtt.sdk.WebChromeClient
    public View getVideoLoadingProgressView() {
        // The placeholder is inflated once, on first use, and the same view is returned on every
        // later call.
        if (this.browserPage.placeholderView == null) {
            this.browserPage.placeholderView = LayoutInflater.from(this.browserPage.context).inflate(R.layout.edbecaaaefo, null);
        }

        return this.browserPage.placeholderView;
    }

    @Override // com.tencent.smtt.sdk.WebChromeClient
    public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
        return super.onCreateWindow(webView, isDialog, isUserGesture, message);
    }

    @Override // com.tencent.smtt.sdk.WebChromeClient
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        // addHistory runs before currentTitle changes, so it sees the previous title in that field
        // while receiving the new one as an argument.
        this.browserPage.addHistory(webView, title);
        // The page title is stored in currentTitle, and that stored value is what gets passed to the
        // callback.
        this.browserPage.currentTitle = title;

        // The page callback is optional, and a null callback only skips the notification.
        if (this.browserPage.callback != null) {
            this.browserPage.callback.onReceivedTitle(this.browserPage.currentTitle);
        }


    }

    @Override // com.tencent.smtt.sdk.WebChromeClient
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        super.onReceivedIcon(webView, bitmap);
    }

    @Override // com.tencent.smtt.sdk.WebChromeClient
    public void onReceivedTouchIconUrl(WebView webView, String url, boolean precomposed) {
        super.onReceivedTouchIconUrl(webView, url, precomposed);
    }
}
