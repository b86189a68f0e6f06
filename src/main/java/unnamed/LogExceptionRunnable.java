/*
 * Runs the wrapped task and, if it throws, logs the Throwable together with the task at SEVERE
 * level and then rethrows it. Unchecked exceptions and errors are rethrown by throwIfUnchecked;
 * any other Throwable reaches ExceptionUtils.propagate.
 */
package unnamed;

import com.android.car.internal.util.ExceptionUtils;

import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Wraps a {@code Runnable} with a log of the {@code Throwable}.
 *
 */
public final class LogExceptionRunnable implements Runnable {
  public static final Logger logger =
      Logger.getLogger(LogExceptionRunnable.class.getName());

  public final Runnable task;

  public LogExceptionRunnable(Runnable task) {
    // A null task fails at construction with a NullPointerException that names task, not later in
    // run.
    this.task = Preconditions.checkNotNull(task, "task");
  }

  @Override
  public void run() {
    try {
      task.run();
    } catch (Throwable t) {
      logger.log(Level.SEVERE, "Exception while executing runnable " + task, t);
      // Rethrows RuntimeException and Error unchanged, so the line after it runs only for checked
      // throwables.
      Throwables.throwIfUnchecked(t);
      ExceptionUtils.propagate(t);
    }
  }

  @Override
  public String toString() {
    return "LogExceptionRunnable(" + task + ")";
  }
}
