/*
 * Combines a date-field holder and a time-field holder into one mutable date-time record. Every
 * getter and setter forwards to dateFields or timeFields, so this class keeps no field values of
 * its own. Both holders are kept by reference, so writes through one DateTimeFields are seen by
 * any other object that holds the same holders; copy() gives an independent pair.
 * toLocalDateTime() turns the two holders into a kotlinx.datetime LocalDateTime.
 */
package unnamed;

import kotlinx.datetime.LocalDateTime;
import kotlinx.datetime.format.AmPmMarker;

public final class DateTimeFields implements LocalDateTimeFields, ParsedFields, CopyableFields {

    public final DateFieldValues dateFields;
    public final TimeFieldValues timeFields;

    /**
     * Bit 1 of mask replaces dateFields with a new DateFieldValues built from four nulls and mask
     * 15. Bit 2 replaces timeFields with a TimeFieldValues built from six nulls and mask 63. With
     * mask 3 both passed arguments are ignored; with mask 0 both are used as given.
     */
    public /* synthetic */ DateTimeFields(DateFieldValues dateFields, TimeFieldValues timeFields, int mask, ConstructorMarker marker) {
        this((mask & 1) != 0 ? new DateFieldValues(null, null, null, null, 15, (ConstructorMarker) null) : dateFields, (mask & 2) != 0 ? new TimeFieldValues(null, null, null, null, null, null, 63, (ConstructorMarker) null) : timeFields);
    }

    @Override
    public final Integer getMonthNumber() {
        return this.dateFields.getMonthNumber();
    }

    @Override
    public final Integer getHour() {
        return this.timeFields.getHour();
    }

    @Override
    public final Integer getMinute() {
        return this.timeFields.getMinute();
    }

    @Override
    public final Integer getSecond() {
        return this.timeFields.getSecond();
    }

    @Override
    public final Integer getDayOfWeek() {
        return this.dateFields.getDayOfWeek();
    }

    @Override
    public void setYear(Integer num) {
        this.dateFields.setYear(num);
    }

    @Override
    public void setMonthNumber(Integer num) {
        this.dateFields.setMonthNumber(num);
    }

    @Override
    public void setDay(Integer num) {
        this.dateFields.setDay(num);
    }

    @Override
    public void setDayOfWeek(Integer num) {
        this.dateFields.setDayOfWeek(num);
    }

    @Override
    public final Integer getDayOfYear() {
        return this.dateFields.getDayOfYear();
    }

    @Override
    public void setDayOfYear(Integer num) {
        this.dateFields.setDayOfYear(num);
    }

    public DateTimeFields(DateFieldValues dateFields, TimeFieldValues timeFields) {
        // Calling getClass() throws NullPointerException on a null holder, so both fields are
        // non-null after construction.
        dateFields.getClass();
        timeFields.getClass();
        this.dateFields = dateFields;
        this.timeFields = timeFields;
    }

    @Override
    public AmPmMarker getAmPmMarker() {
        return this.timeFields.getAmPmMarker();
    }

    @Override
    public Integer getDay() {
        return this.dateFields.getDay();
    }

    @Override
    public Integer getMillisecond() {
        return this.timeFields.getMillisecond();
    }

    @Override
    public Integer getNanosecond() {
        return this.timeFields.getNanosecond();
    }

    @Override
    public Integer getYear() {
        return this.dateFields.getYear();
    }

    @Override
    public void setAmPmMarker(AmPmMarker amPmMarker) {
        this.timeFields.setAmPmMarker(amPmMarker);
    }

    @Override
    public void setHour(Integer num) {
        this.timeFields.setHour(num);
    }

    @Override
    public void setMillisecond(Integer num) {
        this.timeFields.setMillisecond(num);
    }

    @Override
    public void setMinute(Integer num) {
        this.timeFields.setMinute(num);
    }

    @Override
    public void setNanosecond(Integer num) {
        this.timeFields.setNanosecond(num);
    }

    @Override
    public void setSecond(Integer num) {
        this.timeFields.setSecond(num);
    }

    @Override
    public void setFromTime(TimeValue time) {
        this.timeFields.setFromTime(time);
    }

    @Override
    public TimeValue toTime() {
        return this.timeFields.toTime();
    }

    /**
     * Copies each holder through its own copy(), so setters on the result do not touch this
     * object's holders.
     */
    @Override
    public DateTimeFields copy() {
        return new DateTimeFields(this.dateFields.copy(), this.timeFields.copy());
    }

    /**
     * Reads both holders at call time, so later setters do not change a LocalDateTime that was
     * already returned.
     */
    public final LocalDateTime toLocalDateTime() {
        return new LocalDateTime(this.dateFields.toLocalDate(), this.timeFields.toLocalTime());
    }
}
