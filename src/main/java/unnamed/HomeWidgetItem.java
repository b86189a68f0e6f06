/*
 * Immutable value holding the title, url, image url and image path of a widget entry, all non-null
 * strings. Equality, hashing and toString cover all four fields. copy$default takes any omitted
 * copy argument from the existing instance, chosen by a bit mask.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HomeWidgetItem {

    public final String title;

    public final String url;

    public final String imageUrl;

    public final String imagePath;

    /**
     * Only bit 8 of i is read. When that bit is set, imagePath is replaced by the empty string, so
     * callers may leave it out; the marker argument is ignored. For example, i = 8 with a null
     * imagePath still builds an item with imagePath "".
     */
    public HomeWidgetItem(String title, String url, String imageUrl, String imagePath, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(title, url, imageUrl, (i & 8) != 0 ? "" : imagePath);
    }

    public HomeWidgetItem(String title, String url, String imageUrl, String imagePath) {
        super();
        // These getClass() calls throw NullPointerException on any null argument. Because no field
        // can be null, hashCode calls hashCode on each field directly.
        title.getClass();
        url.getClass();
        imageUrl.getClass();
        imagePath.getClass();
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
        this.imagePath = imagePath;
    }

    /**
     * For each bit set in mask, the current field is kept instead of the argument: 1 title, 2 url, 4
     * imageUrl, 8 imagePath. For example, mask = 5 keeps title and imageUrl, while url and imagePath
     * come from the arguments.
     */
    public static HomeWidgetItem copy$default(HomeWidgetItem homeWidgetItem, String title, String url, String imageUrl, String imagePath, int mask, Object obj) {
        if ((mask & 1) != 0) {
            title = homeWidgetItem.title;
        }
        if ((mask & 2) != 0) {
            url = homeWidgetItem.url;
        }
        if ((mask & 4) != 0) {
            imageUrl = homeWidgetItem.imageUrl;
        }
        if ((mask & 8) != 0) {
            imagePath = homeWidgetItem.imagePath;
        }
        // copy checks the chosen values for null again, so an unmasked null argument still throws.
        return homeWidgetItem.copy(title, url, imageUrl, imagePath);
    }

    /**
     * Returns a new instance and leaves the receiver unchanged.
     */
    public final HomeWidgetItem copy(String title, String url, String imageUrl, String imagePath) {
        title.getClass();
        url.getClass();
        imageUrl.getClass();
        imagePath.getClass();
        return new HomeWidgetItem(title, url, imageUrl, imagePath);
    }

    public final String getImagePath() {
        return this.imagePath;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HomeWidgetItem)) {
            return false;
        }
        HomeWidgetItem otherHomeWidgetItem = (HomeWidgetItem) other;
        // Intrinsics.areEqual compares with equals and is null-safe. Fields are compared in
        // declaration order, and the first difference returns false.
        if (!Intrinsics.areEqual(this.title, otherHomeWidgetItem.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, otherHomeWidgetItem.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageUrl, otherHomeWidgetItem.imageUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imagePath, otherHomeWidgetItem.imagePath)) {
            return false;
        }
        return true;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public int hashCode() {
        // Combines the four field hashes with the usual 31 multiplier in declaration order, so
        // items that are equal by equals get the same hash.
        return (((((this.title.hashCode() * 31) + this.url.hashCode()) * 31) + this.imageUrl.hashCode()) * 31) + this.imagePath.hashCode();
    }

    @Override
    public String toString() {
        return "HomeWidgetItem(title=" + this.title + ", url=" + this.url + ", imageUrl=" + this.imageUrl + ", imagePath=" + this.imagePath + ')';
    }
}
