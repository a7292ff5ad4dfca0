package app.http.util;

import app.encoding.Base64PayloadDecoder;

import java.util.Map;

/**
 * Static entry points. Shorter overloads pass null for the omitted params and headers.
 */
public class HttpUtil {

    private static final String POST_METHOD = "POST";
    private static final String GET_METHOD = "GET";

    /**图片的MIME类型*/
    public static final String imageMimeType = "image/*";

    /**
     * 以GET请求的方式访问网络请求
     *
     * @param url
     *            请求地址,例如: www.sina.com
     * @param callback
     *            请求结果回调
     */
    public static void get(String url, ApiCallback callback) {
        get(url,null,callback);
    }

    /**
     * 以GET请求的方式访问网络请求
     *
     * @param url
     *            请求地址,例如: www.sina.com
     * @param params
     *            请求参数键值对
     * @param callback
     *            请求结果回调
     */
    public static void get(String url, Map<String, String> params, ApiCallback callback) {
        get(url,params,null,callback);
    }

    /**
     * 以GET请求的方式访问网络请求
     *
     * @param url
     *            请求地址,例如: www.sina.com
     * @param params
     *            请求参数键值对
     * @param headers
     *            请求的报文头
     * @param callback
     *            请求结果回调
     */
    public static void get(String url, Map<String, String> params, Map<String,String> headers, ApiCallback callback) {
        // The HttpRequest is not stored; creating it is the whole call.
        new HttpRequest(GET_METHOD,url,params,headers,callback);
    }

    /**
     * 以post请求的方式访问网络请求
     *
     * @param url
     *            请求地址,例如: www.sina.com
     * @param callback
     *            请求结果回调
     */
    public static void post(String url,ApiCallback callback) {
        post(url,null,callback);
    }

    /**
     * 以post请求的方式访问网络请求
     *
     * @param url
     *            请求地址,例如: www.sina.com
     * @param params
     *            请求参数键值对
     * @param callback
     *            请求结果回调
     */
    public static void post(String url, Map<String, String> params, ApiCallback callback) {
        post(url,params,null,callback);
    }

    /**
     * 以post请求的方式访问网络请求
     *
     * @param url
     *            请求地址,例如: www.sina.com
     * @param params
     *            请求参数键值对
     * @param headers
     *            请求的报文头
     * @param callback
     *            请求结果回调
     */
    public static void post(String url, Map<String, String> params, Map<String,String> headers, ApiCallback callback) {
        // The method name comes from a decoded string, not from POST_METHOD.
        new HttpRequest(Base64PayloadDecoder.decodePayload("ZGNiYWZmZX4hflBPU1R+IX5jY2VpZWVm"),url,params,headers,callback);
    }

    /**
     * 下载文件
     *
     * @param url
     *              文件链接
     * @param callback
     *              请求结果回调
     */
    public static void downloadFile(String url, FileCallback callback) {
        downloadFile(url,null,callback);
    }

    /**
     * 下载文件
     *
     * @param url
     *              文件链接
     * @param params
     *              文件链接附带的参数键值对
     * @param callback
     *              请求结果回调
     */
    public static void downloadFile(String url, Map<String, String> params, FileCallback callback) {
        // Every download overload ends in a GET, and the FileCallback turns the response body into
        // a file.
        downloadFile(url,params,null,callback);
    }

    /**
     * 下载文件
     *
     * @param url
     *              文件链接
     * @param params
     *              文件链接附带的参数键值对
     * @param headers
     *              请求的报文头
     * @param callback
     *              请求结果回调
     */
    public static void downloadFile(String url, Map<String, String> params,Map<String,String> headers, FileCallback callback) {
        get(url,params,headers,callback);
    }
}
