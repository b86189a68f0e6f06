/*
 * Runs callbacks on the Android main thread by posting them to a Handler on the main looper. Each
 * callback is logged before it runs. Any Throwable it throws is caught and logged at error level,
 * so it never reaches the looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * 确保在Android设备上的主线程中执行
 */
public final class MainThreadMessageHandler implements ThreadHandler {

    /**主处理程序以执行运行*/
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final String logTag = "PLATFORM_1.1.0_AndroidMainThreadHandler";

    public MainThreadMessageHandler() {}

    /**发布 运行主线程*/
    @Override
    public void handle(Callback3 runnable){
        // Returns immediately, and the callback runs later, in order with other messages on the
        // main queue.
        mainHandler.post(() -> {
                executeSafely(runnable, this);
        });
    }

    /*
    * 安全的方式执行Runnable.
    * 记录成功执行或捕获任何异常，并记录的错误日志级别
    */
    public static void executeSafely(Callback3 runnable, MainThreadMessageHandler handler) {
        try {
            SdkLogger.Companion.logWithDefaults(
                    SdkLogger.Companion, 0, null, null,
                    () -> buildExecutingMessage(handler, runnable), 7, null
            );
            // Logging happens before invoke, so an exception from the callback still leaves the
            // executing entry in the log.
            runnable.invoke();
        } catch (Throwable e) {
            SdkLogger.Companion.logWithDefaults(
                    SdkLogger.Companion, PlatformLogLevel.Companion.getErrorLevel(), e, null,
                    () -> buildErrorMessage(handler), 4, null
            );
        }
    }

    /** 可执行Log消息的构造函数*/
    public static final String buildExecutingMessage(MainThreadMessageHandler handler, Callback3 runnable) {
        return handler.logTag + " handle() : executing: " + runnable.getClass();
    }

    /** 错误Log消息的构造函数*/
    public static final String buildErrorMessage(MainThreadMessageHandler handler) {
        return handler.logTag + " handle() : ";
    }
}
