/*
 * Application subclass that sets up shared state when the process starts. In order, it runs
 * AppConfig.init, then stores the singleton, the main thread id, a Handler and the screen density.
 * It then pre-initializes analytics if a key is set and finally calls AppUtil.initApp. The static
 * getters return these values.
 */
package app.main.core;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Process;

import androidx.multidex.MultiDex;

import app.ads.AppUtil;

import com.umeng.commonsdk.UMConfigure;

public class MainApplication extends Application {
    private static MainApplication instance;

    private static Handler mainHandler;
    private static int mainThreadId;
    public static int cameraRequestCode = 33221;
    public static int videoFullScreenEvent = 332341;
    public static int fileChooserRequestCode = 33231;
    public static final int SCAN_RESULT_EVENT = 33251;
    public static boolean isAppForeground;
    public static float screenDensity;
    public static boolean isPortraitVideo = true;

    public static Handler getHandler() {
        return mainHandler;
    }

    public static Context getContext() {
        return getInstance();
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }

    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, which runs before onCreate, so classes in secondary dex
        // files can load during startup.
        MultiDex.install(this);
    }

    public static MainApplication getInstance() {
        if (instance != null) {
            return instance;
        }
        // getInstance, and getContext through it, throw until onCreate has stored the instance.
        throw new IllegalStateException();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.init();
        instance = this;
        mainThreadId = Process.myTid();
        // Created on the thread running onCreate, which is the main thread, so it binds to the
        // main looper.
        mainHandler = new Handler();

        screenDensity = getResources().getDisplayMetrics().density;
        // After AppConfig.init the key is empty, so this pre-init is skipped unless the key is set
        // some other way.
        if (!AppConfig.umengAppKey.equals("")) {
            UMConfigure.preInit(this, AppConfig.umengAppKey, getString(R.string.umeng_channel));
        }
        AppUtil.initApp(this);
    }
}
