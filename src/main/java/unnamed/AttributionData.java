/*
 * Immutable holder for up to six optional attribution values: an attribute map, source, medium,
 * campaign and a minimum and maximum number. Any of them may be null, and hasAnyValue reports
 * whether at least one is set.
 */
package unnamed;

import java.util.Map;

public final class AttributionData {
    public final Map attributes;
    public final String campaign;
    public final Double maxValue;
    public final Double minValue;
    public final String medium;
    public final String source;

    /**
     * Leaves every field null, so hasAnyValue returns false for an instance built this way.
     */
    public AttributionData() {
        this(null, null, null, null, null, null);
    }

    public AttributionData(Map<String, String> attributes, String source, String medium, String campaign, Double minValue, Double maxValue) {
        this.attributes = attributes;
        this.source = source;
        this.medium = medium;
        this.campaign = campaign;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public final String getCampaign() {
        return this.campaign;
    }

    /**
     * True as soon as any one of the six fields is non-null. An empty but non-null map still
     * counts as a value.
     */
    public final boolean hasAnyValue() {
        return (this.attributes == null && this.source == null && this.medium == null && this.campaign == null && this.minValue == null && this.maxValue == null) ? false : true;
    }

    public final String getSource() {
        return this.source;
    }

    public final Double getMinValue() {
        return this.minValue;
    }

    public final Double getMaxValue() {
        return this.maxValue;
    }

    public final Map getAttributes() {
        return this.attributes;
    }

    public final String getMedium() {
        return this.medium;
    }
}
