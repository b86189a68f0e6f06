/*
 * Writes one BookmarkItem as a row of `bookmarks`. Since articleId is the primary key, saving an
 * article that is already bookmarked replaces its row, so each article has at most one row,
 * holding the newest cardItem and createdDate.
 */
package sg.com.selsadex.appbt.data.db.repo.bookmarks;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import sg.com.selsadex.appbt.model.BookmarkItem;

/** The insert (REPLACE) of BookmarkDao_Impl, in the form Room's compiler gives it (kapt is not in the build). */
public final class BookmarkDao_Impl$InsertionAdapter extends EntityInsertionAdapter<BookmarkItem> {
    public BookmarkDao_Impl$InsertionAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `bookmarks` (`articleId`,`cardItem`,`createdDate`) VALUES (?,?,?)";
    }

    /**
     * Indices are 1-based in column order; only cardItem may be NULL.
     */
    @Override
    protected void bind(final SupportSQLiteStatement statement, final BookmarkItem entity) {
        statement.bindString(1, entity.getArticleId());
        if (entity.getCardItem() == null) statement.bindNull(2); else statement.bindString(2, entity.getCardItem());
        statement.bindLong(3, entity.getCreatedDate());
    }
}
