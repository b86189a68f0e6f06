/*
 * Declares the services a view host gives an accessibility bridge: attaching the bridge, finding
 * views by id, checking focusability and resetting.
 */
package unnamed;

import android.view.View;

import io.flutter.view.AccessibilityBridge;

public interface AccessibilityViewHost {
    void setAccessibilityBridge(AccessibilityBridge accessibilityBridge);
    View getViewById(int id);
    boolean isNodeFocusable(int id);
    void reset();
}
