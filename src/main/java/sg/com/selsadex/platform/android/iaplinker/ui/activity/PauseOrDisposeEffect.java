package sg.com.selsadex.platform.android.iaplinker.ui.activity;

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;

public final class PauseOrDisposeEffect implements LifecyclePauseOrDisposeEffectResult {
    public final LifecycleResumePauseEffectScope scope;

    public PauseOrDisposeEffect(LifecycleResumePauseEffectScope scope) {
        this.scope = scope;
    }

    /**
     * Pausing or leaving composition runs nothing here, and the held scope is not consulted.
     */
    public void runPauseOrOnDisposeEffect() {
    }
}
