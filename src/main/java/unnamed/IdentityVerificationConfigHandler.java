/*
 * Reports whether identity verification is on, combining a feature flag with the config model's
 * useIdentityVerification setting. start hands this handler to the config store's n; afterwards
 * model updates arrive through onModelUpdated, and only those tagged "HYDRATE" push a boolean,
 * true when the setting is REQUIRED, to the registered callback. The callback field is guarded by
 * lock so it can be replaced while updates arrive on another thread.
 */
package unnamed;

import com.onesignal.common.modeling.Model;
import com.onesignal.core.internal.config.ConfigModel;
import com.onesignal.core.internal.config.ConfigModelStore;
import com.onesignal.features.FeatureFlag;
import com.onesignal.user.internal.jwt.JwtRequirement;

import java.util.Objects;

public final class IdentityVerificationConfigHandler implements Startable, ModelChangeListener {
    public final FeatureFlagSource featureFlags;
    public final ConfigModelStore configStore;
    /**
     * Guards hydrateCallback for both setHydrateCallback and handleHydrate.
     */
    public final Object lock;
    public Mapper hydrateCallback;

    public IdentityVerificationConfigHandler(
            FeatureFlagSource featureFlags,
            ConfigModelStore configStore
    ) {
        this.featureFlags = featureFlags;
        this.configStore = configStore;
        this.lock = new Object();
    }

    @Override
    public void onModelUpdated(Model model, String tag) {
        // Assumes the store only reports ConfigModel instances; any other model type throws
        // ClassCastException here.
        handleHydrate((ConfigModel)model, tag);
    }

    /**
     * Returns true when identity verification is required.
     */
    public final boolean isIdentityVerificationRequired() {
        return ((ConfigModel) this.configStore.a()).getUseIdentityVerification$com_onesignal_core() == JwtRequirement.REQUIRED;
    }

    @Override
    public void onPropertyChanged(PropertyChange change, String tag) {
    }

    public final boolean isVerificationEnabled() {
        // True when either the feature flag or the REQUIRED config setting holds; the flag is
        // checked first and short-circuits.
        return featureFlags.isEnabled(FeatureFlag.SDK_IDENTITY_VERIFICATION) || this.isIdentityVerificationRequired();
    }

    public void handleHydrate(ConfigModel model, String tag) {
        if (Objects.equals(tag, "HYDRATE")) {
            // Notify callback with the new useIdentityVerification value
            Mapper callback = null;
            // The callback is copied under the lock and invoked outside it, so a slow callback
            // never blocks setHydrateCallback.
            synchronized (this.lock) {
                callback = this.hydrateCallback;
            }
            // With no callback set, the hydrate value is dropped rather than queued.
            if (callback != null) {
                callback.invoke(
                    model.getUseIdentityVerification$com_onesignal_core() == JwtRequirement.REQUIRED
                );
            }
        }
    }

    public final void setHydrateCallback(Mapper callback) {
        synchronized (this.lock) {
            this.hydrateCallback = callback;
        }
    }

    @Override
    public void start() {
        this.configStore.n(this);
    }

}
