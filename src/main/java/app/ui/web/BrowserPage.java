/*
 * Wraps a ContentWebView, its ProgressBar and the hosting MainActivity, and configures them as
 * soon as it is constructed. The constructor stores its arguments and runs init, which applies the
 * web settings before attaching the UrlWebViewClient and BrowserChromeClient created in the field
 * initializers. Those clients and JsBridge read this object's package-private fields (context,
 * callback, progressBar, pendingCallback) directly. Navigation that UrlWebViewClient lets through
 * calls refreshProgress, which animates the bar through anim. The static base64ToFile writes a
 * data payload sent by the page into a fixed folder.
 */
package app.ui.web;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;

import app.main.core.R;
import app.http.util.AppHelper;
import app.http.util.FileUtil;
import app.main.core.MainActivity;
import app.main.core.filter.ForbidRule;
import app.main.core.AppConfig;
import app.main.core.MainApplication;
import app.ads.AdStatus;
import app.ads.WebViewInterface;
import app.ads.PrefsUtil;
import app.ads.ToastUtil;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.encoding.Base64PayloadDecoder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BrowserPage {
    Context context;
    public ContentWebView webView;
    //WebView 内的自定义视图
    View customView;
    View placeholderView;
    //自定义视图的回调
    IX5WebChromeClient.CustomViewCallback customViewCallback;
    View errorView;
    String currentTitle;
    public MainActivity callback;
    //页面中 openImage 调用后执行一次的回调
    ResultCallback pendingCallback;
    /**
     * Pixel height read from a dimension resource at the end of init.
     */
    private int progressBarHeight;
    ProgressBar progressBar;
    /**
     * Current bar value; refreshProgress resets it to 0 before animating.
     */
    public int progress = 0;
    private ValueCallback<Uri[]> fileUploadCallback;
    /**
     * Appended to by loadUrl only, keeping duplicates and with no size limit.
     */
    private ArrayList<String> history = new ArrayList<>();
    /**
     * Filled by initNopicture from preferences, defaulting to false when the key is absent.
     */
    private boolean noPicture = false;
    private List<String> forbidList; //屏蔽列表
    private List<ForbidRule> forbidRules; //屏蔽规则
    /**
     * Single-Uri upload callback that other classes hold here through getUploadFile and
     * setUploadFile.
     */
    private com.tencent.smtt.sdk.ValueCallback<Uri> uploadFile;

    /**
     * Builds the name as a fixed decoded prefix followed by length characters, each taken at a
     * random index 0–35 of a decoded base string. A new Random is created on every call, and
     * nothing checks whether a file with the result already exists.
     */
    private static String getRandomString(int length) { //length表示生成字符串的长度
        String base = Base64PayloadDecoder.decodePayload("aWRhZWRiY34hfjAxMjM0NTY3ODlxd2VydHl1aW9wYXNkZmdoamtsenhjdmJubX4hfmNlaGhlZGQ=");
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(36);
            sb.append(base.charAt(number));
        }
        return Base64PayloadDecoder.decodePayload("YWZlY2VpZX4hfmZpbGVffiF+aWFhaGJqZg==") + sb.toString();
    }

    /**
     * Both paths are made canonical first so ".." segments and symlinks are resolved before
     * comparing. A separator is appended to the folder path so that "/a/bc" does not count as
     * inside "/a/b". The folder itself returns false, because its canonical path has no trailing
     * separator.
     */
    private static boolean isInsideFolder(File folder, File target) throws IOException {
        String base = folder.getCanonicalPath();
        String path = target.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.startsWith(prefix);
    }

    /**
     * Saves a page-supplied payload and reports each outcome by toast. Any exception shows the
     * catch block's toast instead, including a context that is not an Activity or a payload with
     * no ";" when no name is given.
     */
    public static void base64ToFile(Context context, final String base64, String fileName) {
        try {
            // Permissions are checked only above Lollipop (API 21), and requestPermissions casts
            // context to Activity.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                String permission = Base64PayloadDecoder.decodePayload("YmVkYWdiaX4hfmFuZHJvaWQucGVybWlzc2lvbi5XUklURV9FWFRFUk5BTF9TVE9SQUdFfiF+YWVhZWZlag==");
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, new String[] {
                            Base64PayloadDecoder.decodePayload("YWJlZmZka34hfmFuZHJvaWQucGVybWlzc2lvbi5SRUFEX0VYVEVSTkFMX1NUT1JBR0V+IX5jZ2VpZWps"),
                            permission }, 1);
                    // Android 10 以下写入需要此权限，而授权是异步的：本次不写文件，授权后再保存
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        return;
                    }
                }
            }
            // Shared toast text for every rejected or unusable file name below.
            String msg = Base64PayloadDecoder.decodePayload("YmJhY2ZjbX4hfuaWh+S7tuWQjeS4jeato+ehrn4hfmhjaWhiZm4=");
            if(fileName.equals("")) { // 未提供文件名时根据 MIME 类型生成
                // Example: "data:image/png;base64,AAAA" gives the header "data:image/png", and the
                // MIME type taken after the first ":" is "image/png".
                String header = base64.substring(0, base64.indexOf(";"));
                String mime = header.substring(base64.indexOf(":") + 1);
                MimeTypeMap typeMap = MimeTypeMap.getSingleton();
                // Returns null for unknown MIME types, which ends the save at the check below.
                String ext = typeMap.getExtensionFromMimeType(mime);
                if (ext == null) {
                    ToastUtil.showToast(context, msg);
                    return;
                }
                // With mime "image/png" this produces the random name plus ".png".
                fileName = getRandomString(4) + "." + ext;
            }
            // Caller-supplied names must contain a dot; generated names always have one.
            if(!fileName.contains(".")) {
                ToastUtil.showToast(context, msg);
                return;
            }
            // Only the text after the first comma is decoded; input without a comma is treated as
            // the bare body.
            String split = ",";
            String src = base64;
            if(src.contains(split)) {
                src = base64.substring(base64.indexOf(split) + 1);
            }
            // Creates the target directory when it is missing; the result of mkdirs is not
            // checked.
            File file = new File(Base64PayloadDecoder.decodePayload("YmJpZmZmb34hfi9zZGNhcmQvRG93bn4hfmdqZGVhaXA="));
            if (!file.exists()) {
                file.mkdirs();
            }
            // The name is appended directly to the folder path, and the result must still resolve
            // inside that folder, so a name such as "../x.png" is rejected.
            String filePath = Base64PayloadDecoder.decodePayload("Z2RnYWJjcX4hfi9zZGNhcmQvRG93bi9+IX5namRoaWhy");
            File folder = new File(filePath);
            filePath = filePath + fileName;
            if (!isInsideFolder(folder, new File(filePath))) {
                ToastUtil.showToast(context, msg);
                return;
            }
            // The success toast appends the full path that was written.
            FileUtil.DecodeFile(src, filePath);
            ToastUtil.showToast(context, Base64PayloadDecoder.decodePayload("aGVoZmRhc34hfuaWh+S7tuS4i+i9veaIkOWKn++8jOS/neWtmOWcqO+8mn4hfmNjZ2RhaXQ=") + filePath);
        } catch (Exception ignored) {
            ToastUtil.showToast(context, Base64PayloadDecoder.decodePayload("YmFkZmNiYX4hfuaWh+S7tuS4i+i9veWksei0pX4hfmVkZmRjZmI="));
        }
    }

    /**
     * settings is assigned in initWebSettings, which runs during construction.
     */
    public void setTextSize(int size) {
        settings.setTextZoom(size);
    }

    /**
     * Field initializers run before the constructor body, so both clients already exist, each
     * holding this object, when init attaches them.
     */
    public WebViewClient webViewClient = new UrlWebViewClient(this);
    public WebChromeClient chromeClient = new BrowserChromeClient(this);

    public BrowserPage(MainActivity callback, ContentWebView webView, ProgressBar progressBar, Context context) {
        this.callback = callback;
        this.webView = webView;
        this.progressBar = progressBar;
        this.context = context;
        init();
    }

    /**
     * initWebSettings must run first because it assigns settings, which loadImage and setTextSize
     * use.
     */
    private void init() {
        initWebSettings(webView);
        progressBar.setProgress(0);
        // A maximum of 100 leaves room above the 95 that refreshProgress animates to.
        progressBar.setMax(100);
        progressBar.setBackgroundColor(Color.rgb(0x56, 0x92, 0xA5));
        progressBar.setPadding(-0x05, 0, -0x05, 0);
        progressBar.setSecondaryProgress(0);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        progressBarHeight = context.getResources().getDimensionPixelSize(R.dimen.bbegbefbefm);
    }

    private WebSettings settings;

    /**
     * 设置WebView的属性
     *
     * @param webView webView视图
     */
    private void initWebSettings(final WebViewInterface webView) {
        this.settings = webView.getSettings();
        webView.addJavascriptInterface(new JsBridge(this), Base64PayloadDecoder.decodePayload("ZGJnZGhmZ34hfmphdmFfb2JqfiF+YmFmZGVoaA=="));
        loadImage();
        AppConfig.textZoom = PrefsUtil.getInt(MainApplication.getContext(), AppHelper.textZoomKey, AppConfig.textZoom);
        if (AppConfig.textZoom < 50) {
            AppConfig.textZoom = AppConfig.defaultTextZoom;
            PrefsUtil.putInt(MainApplication.getContext(), AppHelper.textZoomKey, AppConfig.textZoom);
        }
        setTextSize(AppConfig.textZoom);
        webView.setSetting();
    }

    /**
     * Not called from init, so noPicture stays false until a caller invokes this.
     */
    public void initNopicture() {
        this.noPicture = PrefsUtil.getBoolean(MainApplication.getContext(), AppHelper.noPictureKey, false);
    }

    /**
     * Network images load when imageMode is 0, or when it is 1 and AdStatus.imageAllowed is true.
     * Any other mode, or mode 1 while the flag is false, blocks them.
     */
    private void loadImage() {
        if (AppHelper.imageMode == 0 || (AppHelper.imageMode == 1 && AdStatus.imageAllowed)) {
            Log.e("cxh", Base64PayloadDecoder.decodePayload("YWNiamVka34hfuWKoOi9veWbvueJh34hfmJnYmVkY2w="));
            settings.setBlockNetworkImage(false);
        } else {
            Log.e("cxh", Base64PayloadDecoder.decodePayload("YmNlZmFmaX4hfuS4jeWKoOi9veWbvueJh34hfmFhZWZjZ2o="));
            settings.setBlockNetworkImage(true);
        }
    }

    /**
     * Stores the caller's list reference as given.
     */
    public void setForbidList(List<String> list) {
        forbidList = list;
    }

    public void setForbidRules(List<ForbidRule> rules) {
        forbidRules = rules;
    }

    final void addHistory(WebView view, String url) {
    }

    public boolean inCustomView() {
        return (customView != null);
    }

    /**
     * Delegates to the chrome client, which owns the custom-view teardown.
     */
    public void hideCustomView() {
        chromeClient.onHideCustomView();
    }

    /**
     * Restarts the bar from 0 and animates it to 95 over 400 ms. Hiding the bar is left to
     * UrlWebViewClient.onPageFinished.
     */
    public void refreshProgress() {
        progress = 0;
        progressBar.setProgress(progress);
        progressBar.setVisibility(View.VISIBLE);
        anim(progress, 95, 400);
    }

    ValueAnimator animator;

    /**
     * A running animator first loses its update listeners and is then cancelled, so it stops
     * writing progress before the replacement starts. DecelerateInterpolator moves the bar fast at
     * first and slows as it nears the target.
     */
    final void anim(final int from, final int to, final int duration) {
        if (animator != null && animator.isRunning()) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ProgressAnimListener(this));
        animator.addListener(new AnimEndListener(this));
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * The URL is recorded in history only when a web view exists to load it.
     */
    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
            history.add(url);
        }
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * Also resumes timers, which onPause here does not pause.
     */
    public void onResume() {
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    public com.tencent.smtt.sdk.ValueCallback<Uri> getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(com.tencent.smtt.sdk.ValueCallback<Uri> uploadFile) {
        this.uploadFile = uploadFile;
    }
}
