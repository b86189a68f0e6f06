/*
 * Static helpers that create a single-thread named executor and a Handler on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.DoNotInline;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadUtils {

    public static ThreadPoolExecutor newNamedExecutor(String name) {
        ThreadFactory threadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread result = new Thread(r, name);
                result.setPriority(Thread.MAX_PRIORITY);
                return result;
            }
        };

        // With no core threads and an unbounded queue, the pool never grows past one thread, so
        // tasks run one at a time in submission order. The idle thread ends after 15 seconds, and
        // a new one with the same name and maximum priority starts for the next task.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS,
                new LinkedBlockingDeque(), threadFactory);

        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static Handler getMainHandler() {
        Looper mainLooper = Looper.getMainLooper();
        // Messages from this Handler are asynchronous, so synchronization barriers do not hold
        // them back; Handler.createAsync needs API level 28.
        return ThreadUtils.HandlerApi.createAsyncHandler(mainLooper);
    }

    public abstract static class HandlerApi {

        @DoNotInline
        public static Handler createAsyncHandler(Looper looper) {
            return Handler.createAsync(looper);
        }

    }
}
