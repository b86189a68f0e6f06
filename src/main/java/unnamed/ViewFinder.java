/*
 * Interface for finding an Android View by its integer id.
 */
package unnamed;

import android.view.View;

public interface ViewFinder {
    View findViewById2(int id);
}
