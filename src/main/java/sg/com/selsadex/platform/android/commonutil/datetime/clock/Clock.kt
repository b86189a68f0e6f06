package sg.com.selsadex.platform.android.commonutil.datetime.clock

import kotlin.time.Duration

public interface Clock {
  /**
   * Returns the current time.
   *
   * Only use this method to compute durations.
   */
  public fun currentTime(): Duration

  /**
   * Strictly greater, so elapsed time equal to the threshold returns false. With start 100ms and
   * threshold 50ms, it is true only after 150ms.
   */
  public fun exceedsThreshold(startTime: Duration, threshold:
      Duration): Boolean = currentTime().minus(startTime).compareTo(threshold) > 0

  /**
   * Inclusive counterpart, so it is already true at exactly 150ms in the same example.
   */
  public fun meetsOrExceedsThreshold(startTime: Duration, threshold:
      Duration): Boolean = currentTime().minus(startTime) >= threshold
}
