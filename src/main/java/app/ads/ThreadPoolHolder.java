/*
 * Creates one cached thread pool on first use; the synchronized getter keeps concurrent first
 * calls from making two pools.
 */
package app.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared background thread pool.
 */
public class ThreadPoolHolder {
    private static ExecutorService threadProxyPool;

    public static synchronized ExecutorService getThreadProxyPool() {
        if (threadProxyPool == null) {
            threadProxyPool = Executors.newCachedThreadPool();
        }
        return threadProxyPool;
    }
}
