package unnamed;

import android.view.ViewGroup;

/**
 * The screen area that shows an article's media in full screen.
 */
public interface FullScreenViewContainer {
    void addToFullScreen(ViewGroup fullScreenViewWrapper);

    void removeFromFullScreen(ViewGroup fullScreenViewWrapper);
}
