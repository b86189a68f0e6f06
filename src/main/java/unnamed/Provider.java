/*
 * Single-method contract that produces a Compose ProvidedValue on request.
 */
package unnamed;

import androidx.compose.runtime.ProvidedValue;

public interface Provider {

    ProvidedValue provide();
}
