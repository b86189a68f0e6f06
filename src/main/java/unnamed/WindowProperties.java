/*
 * Immutable settings for a window: focus, dismissal on back press or outside click, secure-flag
 * policy, clipping, name, window type and token. The masked constructors swap selected arguments
 * for defaults, and the three-argument constructor fills the rest. equals and hashCode cover every
 * field except name, so instances differing only in name are equal and share a hash.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.IBinder;

import androidx.compose.ui.window.SecureFlagPolicy;

public final class WindowProperties {

    public final boolean clippingEnabled;
    public final boolean dismissOnBackPress;
    public final boolean dismissOnClickOutside;
    public final boolean focusable;
    public final String name;
    public final SecureFlagPolicy securePolicy;
    public final IBinder windowToken;
    public final int windowType;

    public WindowProperties(boolean focusable, boolean dismissOnBackPress, SecureFlagPolicy secureFlagPolicy, boolean dismissOnClickOutside, boolean clippingEnabled, String name, int windowType, IBinder iBinder) {
        this.focusable = focusable;
        this.dismissOnBackPress = dismissOnBackPress;
        this.securePolicy = secureFlagPolicy;
        this.dismissOnClickOutside = dismissOnClickOutside;
        this.clippingEnabled = clippingEnabled;
        this.name = name;
        this.windowType = windowType;
        this.windowToken = iBinder;
    }

    /**
     * Each set mask bit replaces one argument with true: bit 1 focusable, bit 2
     * dismissOnBackPress, bit 4 dismissOnClickOutside. E.g. mask 5 forces focusable and
     * dismissOnClickOutside and keeps the passed dismissOnBackPress. The remaining fields come
     * from the three-argument constructor.
     */
    public WindowProperties(boolean focusable, boolean dismissOnBackPress, boolean dismissOnClickOutside, int mask, DefaultConstructorMarker constructorMarker) {
        this((mask & 1) != 0 ? true : focusable, (mask & 2) != 0 ? true : dismissOnBackPress, (mask & 4) != 0 ? true : dismissOnClickOutside);
    }

    /**
     * Bits 1 to 128 map in order to the eight arguments, and a set bit substitutes its default:
     * true, true, SecureFlagPolicy.Inherit, true, true, an empty name, type 2 and no token. E.g.
     * mask 96 (32 + 64) replaces only name and windowType.
     */
    public WindowProperties(boolean focusable, boolean dismissOnBackPress, SecureFlagPolicy secureFlagPolicy, boolean dismissOnClickOutside, boolean clippingEnabled, String name, int windowType, IBinder iBinder, int mask, DefaultConstructorMarker constructorMarker) {
        this((mask & 1) != 0 ? true : focusable, (mask & 2) != 0 ? true : dismissOnBackPress, (mask & 4) != 0 ? SecureFlagPolicy.Inherit : secureFlagPolicy, (mask & 8) != 0 ? true : dismissOnClickOutside, (mask & 16) != 0 ? true : clippingEnabled, (mask & 32) != 0 ? "" : name, (mask & 64) != 0 ? 2 : windowType, (mask & 128) != 0 ? null : iBinder);
    }

    public final boolean getClippingEnabled() {
        return this.clippingEnabled;
    }

    public final boolean getFocusable() {
        return this.focusable;
    }

    public final boolean getDismissOnBackPress() {
        return this.dismissOnBackPress;
    }

    public final SecureFlagPolicy getSecurePolicy() {
        return this.securePolicy;
    }

    public final boolean getDismissOnClickOutside() {
        return this.dismissOnClickOutside;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowProperties)) {
            return false;
        }
        WindowProperties windowProperties = (WindowProperties) obj;
        if (this.focusable != windowProperties.focusable) {
            return false;
        }
        if (this.dismissOnBackPress != windowProperties.dismissOnBackPress) {
            return false;
        }
        // Compared by reference, which suffices because SecureFlagPolicy is an enum.
        if (this.securePolicy != windowProperties.securePolicy) {
            return false;
        }
        if (this.dismissOnClickOutside != windowProperties.dismissOnClickOutside) {
            return false;
        }
        if (this.clippingEnabled != windowProperties.clippingEnabled) {
            return false;
        }
        if (this.windowType != windowProperties.windowType) {
            return false;
        }
        // Intrinsics.areEqual treats two null tokens as equal.
        return Intrinsics.areEqual(this.windowToken, windowProperties.windowToken);
    }

    public final String getName() {
        return this.name;
    }

    public final IBinder getWindowToken() {
        return this.windowToken;
    }

    public final int getWindowType() {
        return this.windowType;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with the usual multiply-by-31 scheme. securePolicy
        // must be non-null here, while a null token adds 0.
        int hashCode = ((((((((((Boolean.hashCode(this.focusable) * 31) + Boolean.hashCode(this.dismissOnBackPress)) * 31) + this.securePolicy.hashCode()) * 31) + Boolean.hashCode(this.dismissOnClickOutside)) * 31) + Boolean.hashCode(this.clippingEnabled)) * 31) + this.windowType) * 31;
        IBinder iBinder = this.windowToken;
        return hashCode + (iBinder != null ? iBinder.hashCode() : 0);
    }

    /**
     * Fills the remaining fields with Inherit policy, clipping on, an empty name, window type 2
     * and no token.
     */
    public WindowProperties(boolean focusable, boolean dismissOnBackPress, boolean dismissOnClickOutside) {
        this(focusable, dismissOnBackPress, SecureFlagPolicy.Inherit, dismissOnClickOutside, true, "", 2, (IBinder) null);
    }
}
