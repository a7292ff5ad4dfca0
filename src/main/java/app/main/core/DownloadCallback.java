package app.main.core;

import android.content.Context;
import android.os.Environment;

import app.ads.AppUtil;
import app.download.store.DownloadDao;
import app.download.store.DownloadItem;
import app.http.util.FileCallback;
import app.http.util.HttpUtil;

import java.io.File;
import java.util.Locale;

/**
 * Downloads the file of a confirmed NetworkCheckTask and keeps its record in DownloadDao: added
 * when it starts, status and size when it ends.
 */
class DownloadCallback extends FileCallback {
    final Context context;
    final String url;

    /**
     * Keeps the URL because DownloadDao records are updated by URL, not by file.
     */
    DownloadCallback(Context context, String url, String directory, String fileName) {
        super(directory, fileName);
        this.context = context;
        this.url = url;
    }

    /**
     * The record is inserted as "downloading" before the request, so a failure has a row to mark
     * "failed".
     */
    static void start(NetworkCheckTask task) {
        // While no download folder is set, files go to the public Download folder.
        String directory = AppConfig.downloadPath.equals("")
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()
                : AppConfig.downloadPath;
        // The local name comes from the URL, so two links with the same name write to the same
        // path.
        String fileName = AppUtil.getLocalName(task.path);
        DownloadItem item = new DownloadItem();
        item.setUrl(task.path);
        item.setName(fileName);
        item.setPath(new File(directory, fileName).getPath());
        item.setStatus("downloading");
        // Uses the application context, so the record outlives the activity that started the
        // download.
        new DownloadDao(task.appContext).insert(item);
        HttpUtil.downloadFile(task.path, new DownloadCallback(task.appContext, task.path, directory, fileName));
    }

    @Override
    public void onResponse(File file) {
        DownloadItem item = new DownloadItem();
        item.setStatus("finished");
        // Megabytes of 1048576 bytes with two decimals and a dot: 5242880 bytes gives "5.00MB".
        item.setSize(String.format(Locale.US, "%.2fMB", file.length() / 1048576f));
        new DownloadDao(context).update(url, item);
    }

    @Override
    public void onFailure(int code, String message) {
        // Only the status changes; the size stays as it was.
        new DownloadDao(context).updateStatus(url, "failed");
    }
}
