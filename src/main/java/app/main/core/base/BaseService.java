/*
 * Base for services that implements Logger by passing a class-name tag and the message to
 * HeEvaluatorUtils. It captures the application context in onCreate and refuses binding.
 */
package app.main.core.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.main.core.util.HeEvaluatorUtils;

public abstract class BaseService extends Service implements Logger {
    /**
     * 将this.getClass().getName()作为logTag进行log
     */
    private String tag = getClass().getName();

    protected Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // mContext is null until this runs, so subclass onCreate overrides must call super before
        // reading it.
        mContext = getApplicationContext();
    }

    @Override
    public void logError(String msg) {
        HeEvaluatorUtils.errorLog(tag, msg);
    }

    @Override
    public void logError(String msg, Throwable t) {
        HeEvaluatorUtils.errorLog(tag, msg, t);
    }

    @Override
    public void logError(Throwable t) {
        HeEvaluatorUtils.errorLog(tag, t);
    }

    @Override
    public void log(String msg) {
        HeEvaluatorUtils.log(tag, msg);
    }

    @Override
    public void log(String msg, Throwable t) {
        HeEvaluatorUtils.log(tag, msg, t);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service can only be started.
        return null;
    }
}
