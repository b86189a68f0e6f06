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

    /** A thumbnail was tapped (the page strip hands it on as a selected thumbnail). */
    default void onPageSelected(int index) {
        onThumbnailSelected(index);
    }

    /** A thumbnail's image was loaded again. */
    default void onThumbnailReloaded() {
    }
}
