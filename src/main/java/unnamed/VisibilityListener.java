/*
 * Callback told of visibility changes and of being cleared.
 */
package unnamed;

public interface VisibilityListener {

    void onStateChanged(boolean visible);

    void onCleared();

}
