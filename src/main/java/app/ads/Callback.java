package app.ads;

/**
 * callback 回调
 */
public interface Callback {
    /**
     * 回调
     * @param result 回调内容
     */
    void CallBack(Object result);
}
