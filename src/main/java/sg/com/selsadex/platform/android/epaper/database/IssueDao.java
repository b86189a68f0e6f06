/*
 * Reads and writes the paperboyIssues table through Room. insertIssues upserts a batch,
 * observeIssues streams one publication's issues newest first, and deleteOldIssues trims a
 * publication's stored issues. Each public method hands one of the static helpers writeIssues,
 * readIssues or trimIssues to Room, which supplies the SQLite connection. Dates pass between Date
 * and the stored long through the one DateConverter instance, both when binding inserts and when
 * reading rows.
 */
package sg.com.selsadex.platform.android.epaper.database;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.CoverDao;
import unnamed.DateConverter;
import unnamed.RemoteBookmark;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.flow.Flow;

public final class IssueDao implements CoverDao {
    public static final int CACHE_SIZE = 8;
    public static final Companion companion = new Companion(null);
    public final RoomDatabase database;
    public final EntityInsertAdapter<RemoteBookmark> insertAdapter;
    public final DateConverter pendingWrites = new DateConverter();

    public IssueDao(RoomDatabase database) {
        database.getClass();
        this.database = database;
        // Binds columns 1 to 5 in the same order as the column list in createQuery; changing one
        // without the other stores values in the wrong columns.
        this.insertAdapter = new EntityInsertAdapter<RemoteBookmark>() {
            public void bindEntity(SQLiteStatement statement, RemoteBookmark entity) {
                statement.getClass();
                entity.getClass();
                statement.bindLong(1, entity.getId());
                statement.bindText(2, entity.getCoverImageUri());
                statement.bindText(3, entity.getCoverImagePath());
                // A date that the converter turns into null is written as SQL NULL; readIssues
                // throws if a stored value converts back to a null Date.
                Long publishedDate = IssueDao.pendingWritesOf(IssueDao.this).toLong(entity.getPublishedDate());
                if (publishedDate == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, publishedDate.longValue());
                }
                statement.bindText(5, entity.getPub());
            }

            @Override
            public void bind(SQLiteStatement statement, RemoteBookmark entity) {
                bindEntity(statement, entity);
            }

            @Override
            public String createQuery() {
                // OR REPLACE means that a row whose id already exists is overwritten instead of
                // raising a constraint error.
                return "INSERT OR REPLACE INTO `paperboyIssues` (`id`,`coverImageUri`,`coverImagePath`,`publishedDate`,`pub`) VALUES (?,?,?,?,?)";
            }
        };
    }

    /**
     * Runs the query with pub bound to its first parameter and maps every row to a RemoteBookmark.
     * Columns are looked up by name, so the query must return all five columns or
     * getColumnIndexOrThrow throws.
     */
    public static List<RemoteBookmark> readIssues(String sql, String pub, IssueDao issueDao, SQLiteConnection connection) {
        connection.getClass();
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindText(1, pub);
            int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int coverImageUriColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "coverImageUri");
            int coverImagePathColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "coverImagePath");
            int publishedDateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "publishedDate");
            int pubColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pub");
            ArrayList<RemoteBookmark> arrayList = new ArrayList<>();
            while (statement.step()) {
                // The stored long is narrowed to int, so values outside the int range wrap around.
                int id = (int) statement.getLong(idColumn);
                String coverImageUri = statement.getText(coverImageUriColumn);
                String coverImagePath = statement.getText(coverImagePathColumn);
                Long publishedDate = statement.isNull(publishedDateColumn) ? null : Long.valueOf(statement.getLong(publishedDateColumn));
                Date date = issueDao.pendingWrites.toDate(publishedDate);
                if (date == null) {
                    // A single row whose publishedDate converts to null aborts the whole read.
                    throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                }
                arrayList.add(new RemoteBookmark(id, coverImageUri, coverImagePath, date, statement.getText(pubColumn)));
            }
            return arrayList;
        } finally {
            // Closing in finally releases the statement even when a row fails to convert.
            statement.close();
        }
    }

    public static Unit writeIssues(IssueDao issueDao, List<RemoteBookmark> list, SQLiteConnection connection) {
        connection.getClass();
        // Inserts each entity of the list with the adapter above on the connection that Room
        // provides.
        issueDao.insertAdapter.insert(connection, list);
        return Unit.INSTANCE;
    }

    /**
     * Binds pub to both placeholders and keep to LIMIT. For example, with five issues of one pub
     * and keep 3, the subquery yields the three newest ids and the other two rows are deleted.
     * With keep 0 the subquery is empty, so every issue of that pub is deleted.
     */
    public static Unit trimIssues(String sql, String pub, int keep, SQLiteConnection connection) {
        connection.getClass();
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindText(1, pub);
            statement.bindText(2, pub);
            statement.bindLong(3, keep);
            // One step runs the DELETE, which returns no rows to read.
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    /**
     * Lets the anonymous insert adapter reach this instance's converter.
     */
    public static final DateConverter pendingWritesOf(IssueDao issueDao) {
        return issueDao.pendingWrites;
    }

    @Override
    public Object insertIssues(List<RemoteBookmark> list, Continuation<? super Unit> continuation) {
        // Runs writeIssues as a write, not read-only, inside a transaction on a Room connection.
        Object result = DBUtil.performSuspending(this.database, false, true,
                connection -> writeIssues(this, list, connection), continuation);
        // Passes the suspension marker on to the coroutine machinery; any other result means the
        // insert completed without suspending, so Unit is returned.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    @Override
    public Flow<List<RemoteBookmark>> observeIssues(String pub) {
        pub.getClass();
        // Room re-runs the query and emits a fresh list whenever the paperboyIssues table changes;
        // rows come back with the newest publishedDate first.
        return FlowUtil.createFlow(this.database, false, new String[]{"paperboyIssues"},
                connection -> readIssues("SELECT * FROM paperboyIssues WHERE pub = ? ORDER BY publishedDate DESC", pub, this,
                connection));
    }

    // Keeps only the newest `keep` issues of the given publication.
    @Override
    public Object deleteOldIssues(String pub, int keep, Continuation<? super Unit> continuation) {
        // The publication is bound twice because the outer DELETE and the inner SELECT each filter
        // by pub on their own; without the inner filter, other publications' issues would use up
        // the LIMIT.
        Object result = DBUtil.performSuspending(this.database, false, true,
                connection -> trimIssues("\n        DELETE FROM paperboyIssues\n        WHERE pub = ?\n          AND id NOT IN (\n              SELECT id\n              FROM paperboyIssues\n              WHERE pub = ?\n              ORDER BY publishedDate DESC\n              LIMIT ?\n          )\n    ",
                pub, keep, connection), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Always returns an empty list.
         */
        public final List<kotlin.reflect.KClass<?>> getEmptyList() {
            return java.util.Collections.emptyList();
        }
    }
}
