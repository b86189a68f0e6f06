/*
 * Runs a task once after a delay and merges repeated requests into one run. Times are measured
 * from a stopwatch that the constructor starts. scheduleDelayed records the target time and
 * schedules an ExecuteTask only when none is pending or the new time is earlier. ExecuteTask hands
 * a DrainTask to the executor. DrainTask runs the task when the target has passed, reschedules
 * when the target moved later, and clears the future when the request was cancelled.
 */
package unnamed;

import com.google.common.base.Stopwatch;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ThrottledTask {

  public final Runnable task;

  public final Executor executor;

  public final ScheduledExecutorService scheduler;

  public final Stopwatch stopwatch;

  public boolean pending;

  public long nextRunNanos;

  public ScheduledFuture scheduledFuture;

  public ThrottledTask(Runnable task, Executor executor, ScheduledExecutorService scheduler, Stopwatch stopwatch) {
    this.task = task;
    this.executor = executor;
    this.scheduler = scheduler;
    this.stopwatch = stopwatch;
    stopwatch.start();
  }

  /**
   * Clearing pending stops the next DrainTask from running the task. The future itself is
   * cancelled only when interrupt is true.
   */
  public void cancel(boolean interrupt) {
    pending = false;
    if (interrupt && scheduledFuture != null) {
      scheduledFuture.cancel(false);
      scheduledFuture = null;
    }
  }

  public final long elapsedNanos() {
    return stopwatch.elapsed(TimeUnit.NANOSECONDS);
  }

  public void scheduleDelayed(long delay, TimeUnit unit) {
    long delayNanos = unit.toNanos(delay);
    long newRunTimeNanos = elapsedNanos() + delayNanos;
    pending = true;
    // The subtraction compares the times in a way that stays correct if the nanosecond values
    // overflow. A later target does not reschedule: for example, with a run due at 100 ms, a call
    // for 300 ms only moves nextRunNanos. The drain at 100 ms then sees 200 ms remaining and
    // schedules again.
    if (newRunTimeNanos - nextRunNanos < 0 || scheduledFuture == null) {
      if (scheduledFuture != null) {
        scheduledFuture.cancel(false);
      }
      scheduledFuture = scheduler.schedule(new ExecuteTask(), delayNanos, TimeUnit.NANOSECONDS);
    }
    // This is stored even when no rescheduling happened, so DrainTask sees the latest requested
    // time.
    nextRunNanos = newRunTimeNanos;
  }

  public final class ExecuteTask implements Runnable {
    @Override
    public void run() {
      executor.execute(new DrainTask());
    }
  }

  public final class DrainTask implements Runnable {
    @Override
    public void run() {
      if (!pending) {
        scheduledFuture = null;
        return;
      }
      long now = elapsedNanos();
      long remainingNanos = nextRunNanos - now;
      if (remainingNanos > 0) {
        scheduledFuture =
            scheduler.schedule(new ExecuteTask(), nextRunNanos - now, TimeUnit.NANOSECONDS);
      } else {
        pending = false;
        scheduledFuture = null;
        task.run();
      }
    }
  }
}
