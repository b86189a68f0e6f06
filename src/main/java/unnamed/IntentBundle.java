/*
 * Holds an Intent together with two lists; only the Intent has an accessor here.
 */
package unnamed;

import android.content.Intent;

import java.util.List;

public final class IntentBundle {
    public final Intent intent;
    public final List targets;
    public final List fallbacks;

    public IntentBundle(Intent intent, List targets, List fallbacks) {
        this.intent = intent;
        this.targets = targets;
        this.fallbacks = fallbacks;
    }

    public Intent getIntent() {
        return intent;
    }
}
