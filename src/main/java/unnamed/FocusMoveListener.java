/*
 * Single-method callback that receives two g values, source first, then target.
 */
package unnamed;

import androidx.compose.ui.focus.g;

public interface FocusMoveListener {

    void onFocusMoved(g from, g to);
}
