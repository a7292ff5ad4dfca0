/*
 * Saves images to external storage and the system gallery, and can then hand them to another app
 * through explicit SEND intents. saveBitmap either installs a long-click listener on a WebView or
 * starts an ImageSaveTask on a new thread. getBitmap downloads and decodes an image, and
 * saveToSystemGallery writes the JPEG, registers it and optionally shares it. showToast posts to
 * the UI thread, so these methods can report from a worker thread. Literal strings are decoded at
 * call time through Base64PayloadDecoder. Several methods cast their Context to Activity, so
 * callers must pass an Activity.
 */
package app.ads;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.tencent.smtt.sdk.WebView;

import app.encoding.Base64PayloadDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MediaShareHelper {

    /**
     * 请求权限
     */
    public static void givePermission(Activity activity) {
        // Defaults to requesting the full set, including location, audio and camera.
        givePermission(activity, true);
    }

    /**
     * 请求存储权限
     * @param includeLocationAudioCamera 为 true 时同时请求定位、录音和相机权限
     */
    public static void givePermission(Activity activity, boolean includeLocationAudioCamera) {
        // The check runs only on API levels above Lollipop (21); on 21 and below the method does
        // nothing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            String p1 = Base64PayloadDecoder.decodePayload("Y2ZjZGdkZ34hfmFuZHJvaWQucGVybWlzc2lvbi5SRUFEX0VYVEVSTkFMX1NUT1JBR0V+IX5iYWhpamRo");
            String p2 = Base64PayloadDecoder.decodePayload("YWpiZmhmaX4hfmFuZHJvaWQucGVybWlzc2lvbi5SRUNPUkRfQVVESU9+IX5kaGZkaGNq");
            String p3 = Base64PayloadDecoder.decodePayload("ZGNoY2Nka34hfmFuZHJvaWQucGVybWlzc2lvbi5DQU1FUkF+IX5oaGpqaGJs");
            String p4 = Base64PayloadDecoder.decodePayload("aWFiZmphbX4hfmFuZHJvaWQucGVybWlzc2lvbi5BQ0NFU1NfRklORV9MT0NBVElPTn4hfmZhZWVpaW4=");
            String p5 = Base64PayloadDecoder.decodePayload("aWhkaWdnb34hfmFuZHJvaWQucGVybWlzc2lvbi5BQ0NFU1NfQ09BUlNFX0xPQ0FUSU9OfiF+YWhnamFhcA==");
            // When includeLocationAudioCamera is false, the request array holds p1 four times
            // alongside p6. Request code 1 is the code the activity's permission result callback
            // receives.
            String p6 = Base64PayloadDecoder.decodePayload("Y2FmamZmcX4hfmFuZHJvaWQucGVybWlzc2lvbi5XUklURV9FWFRFUk5BTF9TVE9SQUdFfiF+aGJhZGRmcg==");


            // One missing grant is enough to request the whole set again. When
            // includeLocationAudioCamera is false, every ternary falls back to p1, so only p1 and p6
            // are really checked.
            if (ActivityCompat.checkSelfPermission(activity, p1) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(activity, p6) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(activity, !includeLocationAudioCamera ? p1 : p5) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(activity, !includeLocationAudioCamera ? p1 : p4) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(activity, includeLocationAudioCamera ? p2 : p1) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(activity, includeLocationAudioCamera ? p3 : p1) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                ActivityCompat.requestPermissions(activity,
                        new String[]{!includeLocationAudioCamera ? p1 : p5,
                                !includeLocationAudioCamera ? p1 : p4, p1, p6,
                                !includeLocationAudioCamera ? p1 : p3, includeLocationAudioCamera ? p2 : p1},
                        1);
            }
        }
    }

    /**
     * Only attaches the listener, so nothing is saved until the user long-presses the WebView.
     */
    public static void saveBitmap(final Activity activity, WebView webView) {
        webView.setOnLongClickListener(new ImageLongClickListener(activity, webView));
    }

    /**
     * 在新线程中执行图片保存任务
     */
    public static void saveBitmap(final Activity activity, String url, int action) {
        // Each call starts its own unpooled thread. The download and file I/O stay off the main
        // thread this way.
        new Thread(new ImageSaveTask(url, activity, action)).start();
    }

    /**
     * 保存图片到本地相册，并按 action 提示或分享
     *
     * @param action （0、保存到系统相册）（1、分享给朋友）（2、分享到朋友圈）
     */
    public static void saveToSystemGallery(Context context, Bitmap bitmap, int action) {
        // Decoded once here and reused by the write and gallery-insert failure paths.
        String errorMsg = Base64PayloadDecoder.decodePayload("aWZqZWRlc34hfuWbvueJh+S/neWtmOWksei0pX4hfmFiZ2ViaHQ=");
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), Base64PayloadDecoder.decodePayload("ZmhlZ2VmYX4hfnZnbWFwfiF+YmVnaWJhYg=="));
        // If the folder cannot be created, the stream opened below throws and the catch block
        // shows errorMsg.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // 文件名为时间
        long timeStamp = System.currentTimeMillis();
        // The name is the current epoch milliseconds plus a decoded suffix, for example 12345 plus
        // the suffix. Two saves in the same millisecond get the same name, and the second write
        // truncates the first file.
        String fileName = timeStamp + Base64PayloadDecoder.decodePayload("aGZhampkY34hfi5qcGd+IX5hZmRlZGhk");
        // 新建文件
        File file = new File(appDir, fileName);
        try {
            // 打开文件输出流
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the maximum JPEG quality, so the image is kept as close to the bitmap
            // as JPEG allows.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Only actions 0, 1 and 2 produce a success toast; any other value saves without a
            // message.
            if (action == 0) {
                showToast((Activity) context, Base64PayloadDecoder.decodePayload("Y2RkaWJnZX4hfuWbvueJh+S/neWtmOaIkOWKn34hfmRnYmRoYWY="));
            }
            if (action == 1) {
                showToast((Activity) context, Base64PayloadDecoder.decodePayload("YWNiYWFlZ34hfuWbvueJh+WPkemAgee7meaci+WPi34hfmdpZWVmZGg="));
            }
            if (action == 2) {
                showToast((Activity) context, Base64PayloadDecoder.decodePayload("aGFlZWJhaX4hfuWbvueJh+WPkemAgeWIsOaci+WPi+WciH4hfmppZWhmZWo="));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast((Activity) context, errorMsg);
        }
        // 其次把文件插入到系统相册
        try {
            // Adds a gallery entry built from the saved file. If the earlier write failed, this
            // can throw too, and errorMsg is shown a second time.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showToast((Activity) context, errorMsg);
        }
        // 最后通知图库更新
        Uri uri = Uri.parse(file.getAbsolutePath());
        // The broadcast action is decoded at runtime and carries the file's Uri so the media store
        // can pick up the new file.
        context.sendBroadcast(new Intent(Base64PayloadDecoder.decodePayload("YWZhYmRha34hfmFuZHJvaWQuaW50ZW50LmFjdGlvbi5NRURJQV9TQ0FOTkVSX1NDQU5fRklMRX4hfmpoYmJmaWw=")
                , uri));

        // Sharing starts after the gallery steps and regardless of whether the save succeeded.
        if (action == 1) {
            shareToFriend(context, file);
        }

        if (action == 2) {
            shareToTimeLine(context, file);
        }
    }

    //分享到朋友圈
    private static void shareToTimeLine(Context context, File file) {
        // Targets one explicit package and activity. If that app is not installed, startActivity
        // throws ActivityNotFoundException, which nothing here catches.
        Intent intent = new Intent();
        ComponentName comp = new ComponentName(
                Base64PayloadDecoder.decodePayload("ZWNkYWZhaX4hfmNvbS50ZW5jZW50Lm1tfiF+YWRhY2phag=="),
                Base64PayloadDecoder.decodePayload("YmJhZ2Fna34hfmNvbS50ZW5jZW50Lm1tLnVpLnRvb2xzLlNoYXJlVG9UaW1lTGluZVVJfiF+ZGpkYWFkbA==")
        );
        intent.setComponent(comp);
        intent.setAction(Base64PayloadDecoder.decodePayload("amVkamFibX4hfmFuZHJvaWQuaW50ZW50LmFjdGlvbi5TRU5EfiF+amZmZmNjbg=="));
        // The authority is the package name plus a decoded suffix. It must match a FileProvider
        // declared in the manifest, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + Base64PayloadDecoder.decodePayload("aWRoZmFnb34hfi5maWxlUHJvdmlkZXJ+IX5iYmljYmVw"), file);
        intent.putExtra(Base64PayloadDecoder.decodePayload("Y2RiZGpocX4hfmFuZHJvaWQuaW50ZW50LmV4dHJhLlNUUkVBTX4hfmFlZWVkYnI="), uri);
        intent.setType(Base64PayloadDecoder.decodePayload("YWZqamFlc34hfmltYWdlLyp+IX5hZWJmZWF0"));
        context.startActivity(intent);
    }

    //分享给朋友
    private static void shareToFriend(Context context, File file) {
        // Works like shareToTimeLine with a different target activity, and also adds a decoded
        // text extra to the intent.
        Intent intent = new Intent();
        ComponentName comp = new ComponentName(
                Base64PayloadDecoder.decodePayload("YWVkYWRhbX4hfmNvbS50ZW5jZW50Lm1tfiF+ZWZnY2dobg=="),
                Base64PayloadDecoder.decodePayload("ZGFlYmpkb34hfmNvbS50ZW5jZW50Lm1tLnVpLnRvb2xzLlNoYXJlSW1nVUl+IX5jYmFhZ2Zw")
        );
        intent.setComponent(comp);
        intent.setAction(Base64PayloadDecoder.decodePayload("YmRkY2RpcX4hfmFuZHJvaWQuaW50ZW50LmFjdGlvbi5TRU5EfiF+aWRqYmpqcg=="));
        intent.setType(Base64PayloadDecoder.decodePayload("YWJhamVic34hfmltYWdlLyp+IX5qZ2ZjYWR0"));
        intent.putExtra(Base64PayloadDecoder.decodePayload("ZWNjZWFqYX4hfmFuZHJvaWQuaW50ZW50LmV4dHJhLlRFWFR+IX5jZmFpY2pi")
                , Base64PayloadDecoder.decodePayload("Y2JiY2VpY34hfuWIhuS6q+WbvueJh34hfmdkZWNjZmQ="));
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + Base64PayloadDecoder.decodePayload("YmFmaGRiZX4hfi5maWxlUHJvdmlkZXJ+IX5pamlmZGZm"), file);
        intent.putExtra(Base64PayloadDecoder.decodePayload("ZmNiaGpjZ34hfmFuZHJvaWQuaW50ZW50LmV4dHJhLlNUUkVBTX4hfmdlYWpmZ2g=") , uri);
        context.startActivity(intent);
    }

    /**
     * Returns null when the input is not valid Base64 (the exception is caught) or when
     * BitmapFactory cannot decode the bytes.
     */
    public static Bitmap Base64ToBitmap(String base64) {
        Bitmap bitmap = null;
        try {// 两个参数，一个是需要进行转换的字符串，还有一个转换方式，Base64这个是以标准形式去转换。
            byte[] bytes = android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0,
                    bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Blocking network call, so it must run off the main thread. It returns null for a non-200
     * response, any exception, or a body that is not a decodable image.
     */
    public static Bitmap getBitmap(Context context, String url) {
        String errorMsg = Base64PayloadDecoder.decodePayload("ZGNnaGZoZX4hfuWbvueJh+S/neWtmOWksei0pX4hfmRqZWVoamY=");
        HttpURLConnection conn = null;
        InputStream is = null;
        ByteArrayOutputStream bos = null;

        try {
            conn = (HttpURLConnection) new URL(url)
                    .openConnection();
            conn.setRequestMethod("GET");
            // Only the read timeout is set, so connecting uses the connection's default timeout.
            conn.setReadTimeout(2000);
            conn.connect();
            // Any status other than 200, including redirects that are not followed, falls through
            // to the final return null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                //请求成功
                is = conn.getInputStream();
                bos = new ByteArrayOutputStream();
                byte[] b = new byte[1024 * 8];    //1024*8
                int len = 0;
                // read returns the count of bytes filled. For example, a 20000-byte body arrives
                // as 8192, 8192 and 3616 bytes, then -1 ends the loop.
                while ((len = is.read(b)) != -1) //当read（arg0）返回-1的时候就到文件的末尾了
                {
                    bos.write(b, 0, len); //将指定byte数组b中从偏移量0位置开始的len个字节写入该字节输出流
                }
                byte[] array = bos.toByteArray();
                // The whole body is buffered in memory before decoding. The finally block still
                // runs after this return.
                return BitmapFactory.decodeByteArray(array, 0, array.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The cast to Activity means a non-Activity context throws ClassCastException here
            // instead of showing the toast.
            showToast((Activity) context, errorMsg);
        } finally {

            /**
             * 关闭输入输出流
             */

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // A close failure shows errorMsg even when the download succeeded, but the
                    // bitmap already chosen for return is still returned.
                    showToast((Activity) context, errorMsg);
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    showToast((Activity) context, errorMsg);
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * runOnUiThread runs the ToastRunnable immediately on the UI thread, or posts it from any
     * other thread.
     */
    public static void showToast(Activity activity, String msg) {
        activity.runOnUiThread(new ToastRunnable(activity, msg));
    }


}
