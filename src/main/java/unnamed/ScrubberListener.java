package unnamed;

import android.content.Context;

/**
 * Hears the page thumbnails: a tapped thumbnail is selected (the scrubber passes it on to the
 * reader screen, which shows that page).
 */
public interface ScrubberListener {
    Context getContext();

    default void onPageChanged(int index) {
    }

    default void onThumbnailSelected(int index) {
        onScrubberPageSelected(index);
    }

    default void onScrubberPageSelected(int thumbIndex) {
    }
}
