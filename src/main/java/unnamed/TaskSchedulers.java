package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The background executor of the reader's file work. */
public final class TaskSchedulers {
    private static final Executor IO = Executors.newCachedThreadPool();

    private TaskSchedulers() {
    }

    public static Executor io() {
        return IO;
    }
}
