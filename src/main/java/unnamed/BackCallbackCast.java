/*
 * Casts any object to OnBackInvokedCallback; null passes through, any other non-callback type
 * throws ClassCastException.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackCast {

    public static OnBackInvokedCallback asBackInvokedCallback(Object object) {

        return (OnBackInvokedCallback) object;
    }
}
