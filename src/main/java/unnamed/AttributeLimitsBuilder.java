package unnamed;

/**
 * Starts at 128 attributes and no practical value-length cap. Each setter overwrites one field and
 * returns this for chaining.
 */
public final class AttributeLimitsBuilder {

    public int maxNumberOfAttributes = 128;

    public int maxAttributeValueLength = Integer.MAX_VALUE;

    /**
     * Sets the max length of an attribute value.
     *
     * <p>Defaults to {@link Integer#MAX_VALUE}.
     *
     * @param maxAttributeValueLength the max length of an attribute value.
     * @return this.
     */
    public AttributeLimitsBuilder setMaxAttributeValueLength(int maxAttributeValueLength) {
        // The value is checked before it is stored.
        lnf.a(maxAttributeValueLength >= 0, "maxAttributeValueLength must be non-negative");
        this.maxAttributeValueLength = maxAttributeValueLength;
        return this;
    }

    /**
     * Sets the max number of attributes.
     *
     * <p>Defaults to 128.
     *
     * @param maxNumberOfAttributes the max number of attributes.
     * @return this.
     */
    public AttributeLimitsBuilder setMaxNumberOfAttributes(int maxNumberOfAttributes) {
        lnf.a(maxNumberOfAttributes >= 0, "maxNumberOfAttributes must be non-negative");
        this.maxNumberOfAttributes = maxNumberOfAttributes;
        return this;
    }

    /**
     * Returns a new {@link AttributeLimits} with the settings of this {@link
     * AttributeLimitsBuilder}.
     *
     * @return a new {@link AttributeLimits} with the settings of this {@link
     * AttributeLimitsBuilder}.
     */
    public AttributeLimits build() {
        // Both limits are passed as ints, so later setter calls do not change limits already
        // built.
        return AttributeLimits.create(
                this.maxNumberOfAttributes, this.maxAttributeValueLength);
    }

    public AttributeLimitsBuilder() {}
}
