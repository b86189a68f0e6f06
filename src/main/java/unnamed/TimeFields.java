package unnamed;

import kotlinx.datetime.format.AmPmMarker;

/**
 * A common interface for classes that are able to store and operate on time fields.
 */
public interface TimeFields {
    public Integer getHour();

    public void setHour(Integer integer);

    public Integer getMinute();

    public void setMinute(Integer integer);

    public Integer getSecond();

    public void setSecond(Integer integer);

    public Integer getNanosecond();

    public Integer getMillisecond();

    public void setMillisecond(Integer integer);

    public AmPmMarker getAmPmMarker();

    public void setAmPmMarker(AmPmMarker amPmMarker);

    public void setNanosecond(Integer integer);

    /**
     * Stores the 9-digit value of the given fraction as the nanosecond, or null to erase it.
     */
    public default void setFromTime(DecimalFraction time) {
        // A null time clears the nanosecond instead of leaving it unchanged.
        this.setNanosecond(time != null ? Integer.valueOf(time.valueWithDigits(9)) : null);
    }

    /**
     * @return The stored nanosecond as a 9-digit fraction, or null if it is not set.
     */
    public default DecimalFraction toTime() {
        Integer n = this.getNanosecond();
        // Reads the nanosecond back with 9 digits, the same count setFromTime writes, so the two
        // methods pair up.
        return n != null ? new DecimalFraction(n.intValue(), 9) : null;
    }
}
