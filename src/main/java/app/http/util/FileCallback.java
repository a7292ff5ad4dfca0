/*
 * Saves an HTTP response body to a file on disk as an ApiCallback. onParseResponse copies
 * response.content into directory/fileName in 8 KB reads. After each read it posts the running
 * byte count and response.contentLength to onApiPending through mMainHandler. It returns the file
 * when done; on failure it deletes what was written and rethrows the error as
 * IllegalStateException.
 */
package app.http.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class FileCallback extends ApiCallback<File> {
    private final String directory;
    private final String fileName;

    public FileCallback(String directory, String fileName) {
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public File onParseResponse(HttpResponse response) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        File file = null;
        try {
            inputStream = response.content;
            final byte[] bytes = new byte[8192];
            long total = 0;
            long contentLength = response.contentLength;
            int len;
            File dir = new File(directory);
            if (!dir.exists()) {
                // mkdirs also creates any missing parent folders.
                dir.mkdirs();
            }
            file = new File(dir, fileName);
            // FileOutputStream truncates any existing file of that name.
            outputStream = new FileOutputStream(file);
            while ((len = inputStream.read(bytes)) != -1) {
                total += len;
                outputStream.write(bytes, 0, len);
                // The total is copied into a final local because the posted Runnable runs later on
                // the main thread, by which time total may have grown.
                final long finalSum = total;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onApiPending(finalSum, contentLength);
                    }
                });
            }
            outputStream.flush();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            // The partial file is dropped, and the error goes on to the caller's onFailure.
            if (file != null) {
                file.delete();
            }
            throw new IllegalStateException(e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
