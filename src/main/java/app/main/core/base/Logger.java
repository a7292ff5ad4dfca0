/*
 * Logging contract with error and general variants, each optionally carrying a Throwable;
 * BaseService routes them to a utility logger.
 */
package app.main.core.base;

/**
 * 可记录错误信息的
 */
public interface Logger {
    /**
     * 输出错误信息
     */
    void logError(String msg);

    /**
     * @param t 如果有这个参数就把调用栈信息也打印出来
     */
    void logError(String msg, Throwable t);

    /**
     * 在出现异常时被调用
     */
    void logError(Throwable t);

    /**
     * 一般的Log信息
     */
    void log(String msg);

    void log(String msg, Throwable t);
}
