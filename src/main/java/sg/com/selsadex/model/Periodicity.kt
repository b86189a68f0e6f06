/*
 * Holds a repeat interval, one day by default, and a start offset, zero milliseconds by default.
 */
package sg.com.selsadex.model

import java.util.concurrent.TimeUnit

data class Periodicity(
    var periodicity: TimeUnitValue = TimeUnitValue(),
    var startOffSet: TimeUnitValue = TimeUnitValue(TimeUnit.MILLISECONDS, 0L)
)
