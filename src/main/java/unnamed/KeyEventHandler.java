package unnamed;

import android.view.KeyEvent;

public interface KeyEventHandler extends BaseNode {
    /**
     * Press and release of a key arrive as separate calls, each returning a boolean.
     */
    boolean onKeyDown(KeyEvent keyEvent);

    boolean onKeyUp(KeyEvent keyEvent);
}
