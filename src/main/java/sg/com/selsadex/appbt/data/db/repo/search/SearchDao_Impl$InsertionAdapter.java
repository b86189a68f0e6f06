/*
 * Adds one SearchItem to `loadSearch`. OR ABORT makes a clash with an existing id fail the insert
 * instead of replacing the row.
 */
package sg.com.selsadex.appbt.data.db.repo.search;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import sg.com.selsadex.appbt.model.SearchItem;

/** The insert of SearchDao_Impl, in the form Room's compiler gives it (kapt is not in the build). */
public final class SearchDao_Impl$InsertionAdapter extends EntityInsertionAdapter<SearchItem> {
    public SearchDao_Impl$InsertionAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        // nullif turns an id of 0 into NULL so that AUTOINCREMENT assigns a new id. A SearchItem
        // with id 0 becomes a new row, while one with id 7 keeps 7 and aborts if 7 is taken.
        return "INSERT OR ABORT INTO `loadSearch` (`id`,`query`,`createdDate`,`username`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    protected void bind(final SupportSQLiteStatement statement, final SearchItem entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getQuery() == null) statement.bindNull(2); else statement.bindString(2, entity.getQuery());
        statement.bindLong(3, entity.getCreatedDate());
        if (entity.getUsername() == null) statement.bindNull(4); else statement.bindString(4, entity.getUsername());
    }
}
