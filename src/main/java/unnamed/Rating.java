package unnamed;

import android.os.Bundle;

/**
 * A rating style for media items.
 *
 */
public abstract class Rating {
    public static final String TYPE_KEY = StringTable.getString(0);

    /**
     * Picks the subclass from the int stored under TYPE_KEY: 0 heart, 1 thumb, 2 percentage, 3
     * star.
     */
    public static Rating fromBundle(Bundle bundle) {
        // A bundle without the key yields -1 and falls through to the default branch.
        int ratingType = bundle.getInt(TYPE_KEY, -1);
        switch (ratingType) {
            case 0:
                return HeartRating.fromBundle(bundle);
            case 1:
                return ThumbRating.fromBundle(bundle);
            case 2:
                return PercentageRating.fromBundle(bundle);
            case 3:
                return StarRating.fromBundle(bundle);
            default:
                ArgumentChecks.throwIllegalArgument("Unknown RatingType: ", ratingType);
                return null;
        }
    }

    public abstract Bundle toBundle();

    /**
     * Returns if the rating is available / set by the user or not.
     */
    public abstract boolean isRated();
}
