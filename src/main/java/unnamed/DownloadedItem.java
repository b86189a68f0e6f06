/*
 * Row model for a list of downloaded content, built either as a header or as an entry through the
 * two factory methods, which pick the matching constructor and set itemType. Fields are public and
 * mutable, so callers may change them after creation.
 */
package unnamed;

import android.graphics.Bitmap;

import com.valtalia.administration.DownloadedAdapter$ItemType;

public class DownloadedItem {
    public DownloadedAdapter$ItemType itemType;

    public String date;
    public String description;
    public boolean isFavorite;
    public String title;
    public Bitmap thumbnail;
    public boolean isOffline;
    public String id;
    public long timestamp;
    public DownloadedItem(String str, String str2, long j) {
        this.date = str;
        this.description = str2;
        this.timestamp = j;
    }

    public DownloadedItem(String str, long j) {
        this.id = str;
        this.timestamp = j;
    }

    /**
     * A header stores str as its id and leaves title, date and description null.
     */
    public static DownloadedItem createHeader(String str, long j) {
        DownloadedItem downloadedItem = new DownloadedItem(str, j);
        downloadedItem.itemType = DownloadedAdapter$ItemType.HEADER;
        return downloadedItem;
    }

    /**
     * The argument order differs from the constructor's: str is the title, str2 the date and str3
     * the description; id stays null and isOffline starts false.
     */
    public static DownloadedItem createItem(String str, String str2, boolean z, String str3, long j, Bitmap bitmap) {
        DownloadedItem downloadedItem = new DownloadedItem(str2, str3, j);
        downloadedItem.title = str;
        downloadedItem.itemType = DownloadedAdapter$ItemType.ITEM;
        downloadedItem.thumbnail = bitmap;
        downloadedItem.isFavorite = z;
        downloadedItem.isOffline = false;
        return downloadedItem;
    }

    public String getDate() {
        return this.date;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public String getId() {
        return this.id;
    }
}
