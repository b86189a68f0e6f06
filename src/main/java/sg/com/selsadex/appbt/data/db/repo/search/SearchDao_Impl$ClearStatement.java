package sg.com.selsadex.appbt.data.db.repo.search;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** The clear of SearchDao_Impl, in the form Room's compiler gives it (kapt is not in the build). */
public final class SearchDao_Impl$ClearStatement extends SharedSQLiteStatement {
    public SearchDao_Impl$ClearStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM loadSearch WHERE username = ?";
    }
}
