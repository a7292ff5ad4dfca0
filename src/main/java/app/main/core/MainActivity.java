/*
 * Builds the browser screen in onCreate. It connects the web view to BrowserPage and to this
 * activity's own client, download and touch listeners, and wires the address field and the toolbar
 * buttons. It then starts the optional ad countdown, posts the clipboard task, loads the home URL
 * and fires the startup checks. The listener classes call back into its package-private fields and
 * methods. Page file uploads park their ValueCallback in uploadMessage or filePathCallbacks until
 * the camera or picker result comes back through onActivityResult, which answers and clears them.
 */
package app.main.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import app.ad.AppVersionHandler;
import app.ad.PopInfoLoader;
import app.ad.VipChecker;
import app.ads.EventBus;
import app.ads.MediaShareHelper;
import app.ads.MessageReceiver;
import app.ads.RegisterHelper;
import app.ads.WeakHandler;
import app.http.util.AppHelper;
import app.http.util.HttpUtil;
import app.ui.web.BrowserPage;
import app.ui.web.ContentWebView;

import com.tencent.smtt.sdk.ValueCallback;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.Locale;

/**
 * Main browser screen: address field, web view with pull to refresh, toolbar, terms panel and the
 * ad overlay.
 */
public class MainActivity extends Activity implements MessageReceiver {
    Activity activity;
    ContentWebView webView;
    BrowserPage browserPage;
    /**
     * Copied once from AppConfig.homeUrl in onCreate; later reassignments of homeUrl do not change
     * it.
     */
    String defaultUrl;
    /**
     * A WeakHandler on this activity; the clipboard task is posted to it here and removed in
     * onDestroy.
     */
    Handler handler;
    EditText searchEditText;
    View forwardButton;
    View skipButton;
    View overlayView;
    TextView adInfoText;
    View websiteFrame;
    WebView welcomeWebView;
    ClipboardClearTask clipboardTask;
    /**
     * Created only when AppConfig.showAds is on; otherwise it stays null.
     */
    AdCountdownTimer adTimer;
    /**
     * MediaStore row the camera writes into; returned as the upload result on success and deleted
     * on cancel.
     */
    Uri cameraUri;
    /**
     * Pending page upload callbacks; each must be answered once, with null on cancel, and then set
     * to null.
     */
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> filePathCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        handler = new WeakHandler(this);
        // Lets handleMsg receive scan results; the matching unregister is in onDestroy.
        EventBus.register(this);
        defaultUrl = AppConfig.homeUrl;

        webView = findViewById(R.id.web_view);
        browserPage = new BrowserPage(this, webView, findViewById(R.id.progressbar), this);
        // Links are decided here; BrowserPage keeps the chrome client it set.
        webView.setWebViewClient(new ThirdPartyWebViewClient(this));
        webView.setDownloadListener(new PageDownloadListener(this));
        webView.setWebViewPage(this);
        webView.setOnTouchListenerWebview(new NoopTouchListener(this));
        PtrClassicFrameLayout ptrFrame = findViewById(R.id.ptr_frame);
        ptrFrame.setPtrHandler(new RefreshHandler(this, ptrFrame));

        searchEditText = findViewById(R.id.search_edit);
        // The watcher, the focus listener and the action listener all work on the same field,
        // which shows the title while unfocused and the typed address while focused.
        searchEditText.addTextChangedListener(new InputTextWatcher(this));
        searchEditText.setOnFocusChangeListener(new UrlFocusListener(this));
        searchEditText.setOnEditorActionListener(new UrlEditorActionListener(this));

        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
        forwardButton = findViewById(R.id.btn_forward);
        forwardButton.setOnClickListener(new ForwardClickListener(this));
        findViewById(R.id.btn_refresh).setOnClickListener(new ReloadAdClickListener(this));
        findViewById(R.id.btn_scan).setOnClickListener(new PermissionRequestClickListener(this));
        findViewById(R.id.btn_exit).setOnClickListener(new ExitClickListener(this));

        websiteFrame = findViewById(R.id.frmWebsite);
        welcomeWebView = findViewById(R.id.welcome_web_view);
        findViewById(R.id.linkLaws).setOnClickListener(new ShowLawsListener(this));
        findViewById(R.id.btnCloseWeb).setOnClickListener(new HideLawsClickListener(this));

        overlayView = findViewById(R.id.overlay_view);
        skipButton = findViewById(R.id.skip_button);
        adInfoText = findViewById(R.id.ad_info_text);
        // The ad overlay shows only where PolicyActivity loads ads too. This screen is reached
        // past PolicyActivity's agreement gate, so skipping is allowed.
        if (AppConfig.showAds) {
            overlayView.setVisibility(View.VISIBLE);
            overlayView.setOnClickListener(new SkipClickListener(this, true));
            skipButton.setOnClickListener(new SkipButtonClickListener(this, true));
            adTimer = new AdCountdownTimer(this, 5000, 1000);
            adTimer.start();
        }

        clipboardTask = new ClipboardClearTask(this, handler);
        // Posted once here and removed in onDestroy, so it cannot run for a destroyed activity.
        handler.post(clipboardTask);

        // Progress is reset before the home page's first load.
        browserPage.refreshProgress();
        browserPage.loadUrl(defaultUrl);

        // Registration, notice, pay and version checks run once per start.
        RegisterHelper.show(this);
        PopInfoLoader.show(this, AppConfig.presetCode);
        VipChecker.show(this, AppConfig.presetCode);
        // Gives checkVersionUrl?id=<code>&pkg=<package>&ver=<versionCode>&sign=<sign>; getParas
        // starts with '&', so it follows the id directly.
        HttpUtil.get(AppConfig.checkVersionUrl + "?id=" + AppConfig.presetCode + AppHelper.getParas(this, AppConfig.presetCode), new AppVersionHandler(this, AppConfig.presetCode));
        MediaShareHelper.saveBitmap(this, webView);
    }

    /**
     * Ends the ad overlay and its countdown.
     */
    final void skipAd() {
        overlayView.setVisibility(View.GONE);
        // adTimer exists only when showAds is on, the same condition under which the skip
        // listeners are attached.
        adTimer.cancel();
    }

    String formatLongToTimeStr(Long seconds) {
        // Example: 125 gives "02:05" and 3600 gives "60:00", because minutes do not wrap into
        // hours. A null argument throws on unboxing.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    void clearClipboard() {
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", ""));
    }

    void exit() {
        showExitConfirm(new ExitDialogListener(this), new RandomAdClickListener(this));
    }

    /**
     * The exit button and the back key each ask with their own pair of (identical) listeners.
     */
    private void showExitConfirm(DialogInterface.OnClickListener finish, DialogInterface.OnClickListener stay) {
        // The positive button runs the finish listener and the negative button runs the stay
        // listener.
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_confirm)
                .setPositiveButton(R.string.fdfbaebbech, finish)
                .setNegativeButton(R.string.afibaeagefg, stay)
                .show();
    }

    boolean urlCanLoad(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    void startThirdpartyApp(String url) {
        try {
            openBrowser(this, url);
        } catch (RuntimeException e) {
            // No app takes this scheme: the page stays as it is.
        }
    }

    static void openBrowser(Activity activity, String url) {
        // Throws ActivityNotFoundException, a RuntimeException, when no app handles the URI;
        // startThirdpartyApp catches it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    void changeGoForwardButton(com.tencent.smtt.sdk.WebView view) {
        // Should follow each navigation so the button matches the view's forward history.
        forwardButton.setEnabled(view.canGoForward());
    }

    public void onReceivedTitle(String title) {
        // While the field is being typed in, the title waits for UrlFocusListener.
        if (!searchEditText.hasFocus()) {
            // Example: a 20-character title shows its first 14 characters plus "..."; titles of 14
            // characters or fewer, and null, pass through unchanged.
            searchEditText.setText(title != null && title.length() > 14 ? title.subSequence(0, 14) + "..." : title);
        }
    }

    public void showFullScreen(boolean on) {
        // The address field, the toolbar and the window flag change together; isFullScreenMode
        // reads only the flag.
        int visibility = on ? View.GONE : View.VISIBLE;
        searchEditText.setVisibility(visibility);
        findViewById(R.id.tool_bar).setVisibility(visibility);
        if (on) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public boolean isFullScreenMode() {
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public void openImageChooserActivity() {
        // The cancel listener is separate because a back press or an outside touch cancels the
        // list without calling the item listener.
        new AlertDialog.Builder(this)
                .setItems(R.array.chooser_items, new FileChooserDialogListener(this))
                .setOnCancelListener(new FileChooserCancelListener(this))
                .show();
    }

    void openCamera() {
        try {
            // Inserting first creates an empty image row whose Uri is both the capture target and,
            // on success, the result.
            cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(intent, MainApplication.cameraRequestCode);
        } catch (RuntimeException e) {
            // No camera app or no storage: the page still gets its answer.
            onActivityResult(MainApplication.cameraRequestCode, RESULT_CANCELED, null);
        }
    }

    void openFileChooseProcess() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, null), MainApplication.fileChooserRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera and picker requests answer upload callbacks; any other code stops after
        // super.
        if (requestCode != MainApplication.cameraRequestCode && requestCode != MainApplication.fileChooserRequestCode) {
            return;
        }
        Uri result = null;
        if (resultCode == RESULT_OK) {
            // A capture given EXTRA_OUTPUT may return no data, so the camera case uses cameraUri;
            // the picker case takes data.getData(), which can be null.
            result = requestCode == MainApplication.cameraRequestCode ? cameraUri : (data == null ? null : data.getData());
        } else if (requestCode == MainApplication.cameraRequestCode && cameraUri != null) {
            // The empty picture entry made for the camera is dropped.
            getContentResolver().delete(cameraUri, null, null);
        }
        // Each pending callback is answered exactly once, also on cancel.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
        if (filePathCallbacks != null) {
            // A single Uri is wrapped in a one-element array; with no result the callback gets
            // null.
            filePathCallbacks.onReceiveValue(result == null ? null : new Uri[]{result});
            filePathCallbacks = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 is the camera request of the scan button.
        if (requestCode == 100) {
            // An empty grantResults, as in an interrupted request, counts as denied.
            new ShowToastCallback(this).CallBack(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // The scanner posts its text through EventBus.
        if (msg.what == MainApplication.SCAN_RESULT_EVENT) {
            // runOnUiThread runs at once on the UI thread and otherwise posts to it.
            runOnUiThread(new LoadUrlRunnable(this, (String) msg.obj));
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes a custom view first, then steps back in the page history, and only then asks
        // to exit.
        if (browserPage.inCustomView()) {
            browserPage.hideCustomView();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            showExitConfirm(new FinishDialogListener(this), new RandomAdClickListener2(this));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded so BrowserPage can pause and resume its web view with the
        // activity.
        browserPage.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        browserPage.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy, while the fields are still set.
        handler.removeCallbacks(clipboardTask);
        EventBus.unregister(this);
        if (adTimer != null) {
            adTimer.cancel();
        }
        super.onDestroy();
    }
}
