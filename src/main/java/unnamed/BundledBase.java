/*
 * Base record that gives each instance its own new, empty Bundle.
 */
package unnamed;

import android.os.Bundle;

public abstract class BundledBase extends BaseRecord {

    public Bundle bundle;

    public BundledBase() {
        this.bundle = new Bundle();
    }
}
