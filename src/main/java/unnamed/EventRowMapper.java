/*
 * Converts between EventItem objects and database rows. fromCursor reads cursor columns 0 to 4 by
 * position into an item, and toContentValues writes four of the item's fields under named columns.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Objects;

public final class EventRowMapper {

    public final EventItem fromCursor(Cursor cursor) {
        // Throws a NullPointerException on a null cursor before any column is read.
        cursor.getClass();

        // Columns 1, 3 and 4 must hold non-null strings, or requireNonNull throws.
        return new EventItem(cursor.getInt(0), Objects.requireNonNull(cursor.getString(1)), cursor.getLong(2),
                Objects.requireNonNull(cursor.getString(3)), Objects.requireNonNull(cursor.getString(4)));
    }

    public final ContentValues toContentValues(EventItem item) {
        item.getClass();

        // The int read from column 0 has no matching key here.
        ContentValues contentValues = new ContentValues();
        contentValues.put("campaign_info", item.getCampaignInfo());
        contentValues.put("event_timestamp", Long.valueOf(item.getEventTimestamp()));
        contentValues.put("debug_meta", item.getDebugMeta());
        contentValues.put("meta", item.getMeta());
        return contentValues;
    }
}
