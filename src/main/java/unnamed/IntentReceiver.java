/*
 * Suspend-style handler that receives an Intent with its Context, takes a Continuation and returns
 * Object.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public interface IntentReceiver {
    Object handle(final Context context, final Intent intent,
            Continuation continuation);
}
