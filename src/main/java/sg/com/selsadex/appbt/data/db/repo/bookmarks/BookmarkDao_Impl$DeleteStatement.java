package sg.com.selsadex.appbt.data.db.repo.bookmarks;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** The delete of BookmarkDao_Impl, in the form Room's compiler gives it (kapt is not in the build). */
public final class BookmarkDao_Impl$DeleteStatement extends SharedSQLiteStatement {
    public BookmarkDao_Impl$DeleteStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM bookmarks where articleId = ?";
    }
}
