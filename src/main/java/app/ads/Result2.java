/*
 * Holds an integer code fixed at construction and a payload of type T, both replaceable through
 * setters; data stays null until setData.
 */
package app.ads;

/**
 * 带有传递性的错误码
 */

public class Result2<T> {
    public Result2(int code) {
        this.code = code;
    }

    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
