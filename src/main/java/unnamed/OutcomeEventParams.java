/*
 * Holds one outcome event's id, source, weight, session time and timestamp. Id and source are
 * fixed at construction, and timestamp is the one field with a setter.
 */
package unnamed;

public final class OutcomeEventParams {

    public final String outcomeId;
    public final OutcomeSource outcomeSource;
    public float weight;
    public long timestamp;
    public long sessionTime;

    /**
     * The argument order puts sessionTime before timestamp, the reverse of the field order, so
     * callers passing two longs must keep this order.
     */
    public OutcomeEventParams(String outcomeId, OutcomeSource outcomeSource, float weight, long sessionTime, long timestamp) {
        this.outcomeId = outcomeId;
        this.outcomeSource = outcomeSource;
        this.weight = weight;
        this.sessionTime = sessionTime;
        this.timestamp = timestamp;
    }

    public final String getOutcomeId() {
        return this.outcomeId;
    }

    public final OutcomeSource getOutcomeSource() {
        return this.outcomeSource;
    }

    public final float getWeight() {
        return this.weight;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final long getSessionTime() {
        return this.sessionTime;
    }

    /**
     * A null source counts as empty, and so does a source whose first and second ids are both
     * null; one non-null id makes it non-empty.
     */
    public final boolean isOutcomeSourceEmpty() {
        return this.outcomeSource == null ||
                (this.outcomeSource.getFirstId() == null && this.outcomeSource.getSecondId() == null);
    }

    @Override
    public String toString() {
        return "OutcomeEventParams{outcomeId='" + this.outcomeId + "', outcomeSource=" + this.outcomeSource + ", weight=" + this.weight + ", timestamp=" + this.timestamp + ", sessionTime=" + this.sessionTime + '}';
    }
}
