/*
 * Holds stream validation options taken from a mutable builder whose public fields start at the
 * defaults shown. build() copies the builder's current values into final fields, so later changes
 * to the builder leave existing configs unchanged. DEFAULT is built from an untouched builder.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;

import java.util.Objects;

/**
 * Immutable validation options, created through [ValidationConfigBuilder].
 */
public final class ValidationConfig {
    /**
     * Allowed codes 1 and 5, no minimum or maximum, and every boolean option true, hence
     * preferLowLatency false.
     */
    public static final ValidationConfig DEFAULT = new ValidationConfigBuilder().build();
    public final ImmutableSet<Integer> allowedCodes;
    public final Double minimum;
    public final Double maximum;
    public final boolean skipSilence;
    public final boolean preferLowLatency;
    public final boolean allowTimeshift;
    public final boolean requireStereo;
    public final boolean allowDownmix;
    public final boolean allowAltStream;

    public ValidationConfig(ValidationConfigBuilder builder) {
        this.allowedCodes = builder.allowedCodes;
        this.minimum = builder.minimum;
        this.maximum = builder.maximum;
        this.skipSilence = builder.skipSilence;
        // Low latency is preferred exactly when timeshift is not allowed.
        this.preferLowLatency = !builder.allowTimeshift;
        this.allowTimeshift = builder.allowTimeshift;
        this.requireStereo = builder.requireStereo;
        this.allowDownmix = builder.allowDownmix;
        this.allowAltStream = builder.allowAltStream;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof also rejects null; preferLowLatency is left out here and in hashCode because
        // it always equals !allowTimeshift, which is compared.
        if (!(other instanceof ValidationConfig)) return false;
        ValidationConfig that = (ValidationConfig) other;
        return allowedCodes.equals(that.allowedCodes)
            && allowTimeshift == that.allowTimeshift
            && requireStereo == that.requireStereo
            && Objects.equals(minimum, that.minimum)
            && Objects.equals(maximum, that.maximum)
            && skipSilence == that.skipSilence
            && allowDownmix == that.allowDownmix
            && allowAltStream == that.allowAltStream;
    }

    @Override
    public int hashCode() {
        return Objects.hash(allowedCodes, minimum, maximum, skipSilence, allowTimeshift, requireStereo, allowDownmix, allowAltStream);
    }

    public static final class ValidationConfigBuilder {
        /**
         * Stays null unless set; equals compares minimum and maximum with Objects.equals, so two
         * nulls match.
         */
        public Double minimum;
        public Double maximum;
        public ImmutableSet<Integer> allowedCodes = ImmutableSet.of(1, 5);
        public boolean skipSilence = true;
        public boolean allowTimeshift = true;
        public boolean requireStereo = true;
        public boolean allowDownmix = true;
        public boolean allowAltStream = true;

        public ValidationConfig build() {
            return new ValidationConfig(this);
        }
    }
}
