/*
 * Contract for checking whether a FeatureFlag is enabled and for listing flags.
 */
package unnamed;

import com.onesignal.features.FeatureFlag;

import java.util.List;

public interface FeatureFlagSource {
    boolean isEnabled(FeatureFlag featureFlag);

    List getFlags();
}
