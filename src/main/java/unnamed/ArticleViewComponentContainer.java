package unnamed;

import android.view.ViewGroup;

/**
 * The article pages' side of the full-screen media: told when an article's media goes to full
 * screen and when the full screen closes.
 */
public interface ArticleViewComponentContainer {
    void onEnterFullScreen(ViewGroup fullScreenViewWrapper, int articleIndex);

    void onFullScreenClosed(int articleIndex);

    /** True when the pages take horizontal drags themselves (an article page's scroll view leaves them). */
    boolean handlesHorizontalScroll();
}
