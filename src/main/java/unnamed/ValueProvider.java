/*
 * Supplies a Compose FloatState each time provide is called.
 */
package unnamed;

import androidx.compose.runtime.FloatState;

public interface ValueProvider {
    FloatState provide();
}
