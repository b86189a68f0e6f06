/*
 * Supplies Clock time from System.currentTimeMillis as a Duration since the Unix epoch, in whole
 * milliseconds.
 */
package sg.com.selsadex.platform.android.commonutil.datetime.clock

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

public class SystemClock : Clock {
  override fun currentTime(): Duration =
      System.currentTimeMillis().toDuration(unit = DurationUnit.MILLISECONDS)
}
