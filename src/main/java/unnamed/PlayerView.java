package unnamed;

import android.view.View;

/**
 * The page strip under the page view (the thumbnail scrubber): shows the spreads, marks
 * the selected one and follows the sliding panel's size.
 */
public interface PlayerView {
    /** A page size in the units. */
    class Span {
        public final int width;
        public final int height;

        public Span(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    void play();

    void setMode(int horizontalIndex);

    default void selectPage(int horizontalIndex) {
        setMode(horizontalIndex);
    }

    void setVolume(float ratio);

    View getView();

    void destroy();

    void bind(PublicationPage entity, ChangeInfo changeInfo, boolean forceReloadImage);

    void finishScrollOnLayout();
}
