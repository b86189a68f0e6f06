/*
 * Static entry points that convert between DayOfWeek values and ISO day numbers in both
 * directions. Each one forwards to DayOfWeekConversions.
 */
package unnamed;

import kotlinx.datetime.DayOfWeek;

public abstract class DayOfWeekMapper {
    public static final DayOfWeek fromIsoDayNumber(int n) {
        return DayOfWeekConversions.fromIsoNumber(n);
    }

    public static final int toIsoDayNumber(DayOfWeek dayOfWeek) {
        return DayOfWeekConversions.toIsoNumber(dayOfWeek);
    }
}
