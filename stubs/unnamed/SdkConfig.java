// Stand-in for the feature-flag SDK (outside code, not served): process-wide SDK state (the application context).
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class SdkConfig {
    public static WeakReference<Context> appContextRef = new WeakReference<>(null);

    private SdkConfig() {
    }
}
