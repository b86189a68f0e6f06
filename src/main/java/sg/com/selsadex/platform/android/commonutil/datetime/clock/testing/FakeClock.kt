/*
 * Test Clock whose time starts at zero and changes only through setCurrentTime, which replaces it,
 * and advanceTimeBy, which adds to it.
 */
package sg.com.selsadex.platform.android.commonutil.datetime.clock.testing

import kotlin.time.Duration

import sg.com.selsadex.platform.android.commonutil.datetime.clock.Clock

public class FakeClock : Clock {
  private var currentTime: Duration = Duration.ZERO

  override fun currentTime(): Duration = this@FakeClock.currentTime

  public fun setCurrentTime(duration: Duration): Unit {
    this@FakeClock.currentTime = duration
  }

  public fun advanceTimeBy(duration: Duration): Unit {
    this@FakeClock.currentTime += duration
  }
}
