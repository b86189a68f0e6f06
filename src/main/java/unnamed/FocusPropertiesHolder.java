/*
 * Holds one FocusProperties instance in a final field set once at construction.
 */
package unnamed;

import androidx.compose.ui.focus.FocusProperties;

public final class FocusPropertiesHolder {
    public final FocusProperties focusProperties;

    public FocusPropertiesHolder(FocusProperties focusProperties) {
        this.focusProperties = focusProperties;
    }
}
