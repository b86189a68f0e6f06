/*
 * Stores and queries recent search entries in the loadSearch table, mapping each one to a
 * SearchItem built from the id, query text, created date and username; every read and the clear
 * are scoped to one username. insert and clear run synchronously inside a transaction on the
 * caller's thread, using an insertion adapter and a reusable clear statement that the constructor
 * creates from the same database. The three reads bind the username, plus a row limit where one is
 * taken, before returning an RxJava Single. That Single's callable opens a cursor on subscription,
 * maps each row by column name and closes the cursor. Pooled query objects are released only when
 * their callable is finalized.
 */
package sg.com.selsadex.appbt.data.db.repo.search;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import sg.com.selsadex.appbt.model.SearchItem;

public final class SearchDao_Impl implements SearchDao {
    public final RoomDatabase database;

    public final SearchDao_Impl$InsertionAdapter insertAdapter;

    public final SearchDao_Impl$ClearStatement deleteAdapter;

    
    /**
     * If insert throws, setTransactionSuccessful is never reached and endTransaction in the
     * finally block rolls the insert back.
     */
    @Override
    public void insert(final SearchItem searchItem) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(searchItem);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    
    /**
     * Returns every entry for the username with no limit and no ORDER BY, so rows come in whatever
     * order SQLite produces. A null username is bound as SQL NULL, which never equals a stored
     * value, so the list is then empty.
     */
    @Override
    public Single<List<SearchItem>> all(final String username) {
        final String query = "SELECT * FROM loadSearch WHERE username = ?";
        final RoomSQLiteQuery sqLiteQuery = RoomSQLiteQuery.acquire(query, 1);
        if (username == null) {
            sqLiteQuery.bindNull(1);
        } else {
            sqLiteQuery.bindString(1, username);
        }
        return RxRoom.createSingle(new Callable<List<SearchItem>>() {
            @Override
            public List<SearchItem> call() throws Exception {
                final Cursor cursor = DBUtil.query(SearchDao_Impl.this.database, sqLiteQuery, false, null);
                try {
                    // Column positions are resolved by name because the query selects *. A missing
                    // column fails the Single with an exception rather than reading the wrong
                    // field.
                    final int objid = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int queryid = CursorUtil.getColumnIndexOrThrow(cursor, "query");
                    final int dateid = CursorUtil.getColumnIndexOrThrow(cursor, "createdDate");
                    final int usernameid = CursorUtil.getColumnIndexOrThrow(cursor, "username");
                    final List<SearchItem> _result = new ArrayList<SearchItem>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // id and createdDate are read as primitives with no null check, unlike the
                        // two text columns.
                        final int _tmpId;
                        _tmpId = cursor.getInt(objid);
                        final String _tmpQuery;
                        if (cursor.isNull(queryid)) {
                            _tmpQuery = null;
                        } else {
                            _tmpQuery = cursor.getString(queryid);
                        }
                        final long _tmpDate;
                        _tmpDate = cursor.getLong(dateid);
                        final String _tmpUsername;
                        if (cursor.isNull(usernameid)) {
                            _tmpUsername = null;
                        } else {
                            _tmpUsername = cursor.getString(usernameid);
                        }
                        final SearchItem _item = new SearchItem(_tmpId, _tmpQuery, _tmpDate, _tmpUsername);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }
            
            // Releasing here instead of after call keeps the bound query usable for later
            // subscriptions to the same Single.
            @Override
            public final void finalize() {
                sqLiteQuery.release();
            }
        });
    }

    
    /**
     * The username is bound into the pooled clear statement before the transaction opens. The
     * statement goes back to its pool in finally even when executeUpdateDelete throws, and
     * endTransaction rolls back if setTransactionSuccessful was not reached.
     */
    @Override
    public void clear(final String username) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = this.deleteAdapter.acquire();
        if (username == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, username);
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAdapter.release(statement);
        }
    }

    
    /**
     * Returns the newest entries for the username, at most maxLimit of them. For example, with
     * five stored searches and maxLimit 3, the three most recent come back. SQLite treats a
     * negative LIMIT as no limit, and 0 yields an empty list.
     */
    @Override
    public Single<List<SearchItem>> get(final String username, final int maxLimit) {
        final String query = "SELECT * FROM loadSearch WHERE username = ? ORDER BY createdDate DESC LIMIT ?";
        final RoomSQLiteQuery sqLiteQuery = RoomSQLiteQuery.acquire(query, 2);
        if (username == null) {
            sqLiteQuery.bindNull(1);
        } else {
            sqLiteQuery.bindString(1, username);
        }
        // The limit goes into the second bind slot, after the username in the first, matching the
        // order of the placeholders in the SQL.
        sqLiteQuery.bindLong(2, maxLimit);
        return RxRoom.createSingle(new Callable<List<SearchItem>>() {
            @Override
            public List<SearchItem> call() throws Exception {
                final Cursor cursor = DBUtil.query(SearchDao_Impl.this.database, sqLiteQuery, false, null);
                try {
                    final int objid = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int queryid = CursorUtil.getColumnIndexOrThrow(cursor, "query");
                    final int dateid = CursorUtil.getColumnIndexOrThrow(cursor, "createdDate");
                    final int usernameid = CursorUtil.getColumnIndexOrThrow(cursor, "username");
                    // Presized to the cursor's row count, which never exceeds maxLimit when the
                    // limit is non-negative.
                    final List<SearchItem> _result = new ArrayList<SearchItem>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final int _tmpId;
                        _tmpId = cursor.getInt(objid);
                        final String _tmpQuery;
                        if (cursor.isNull(queryid)) {
                            _tmpQuery = null;
                        } else {
                            _tmpQuery = cursor.getString(queryid);
                        }
                        final long _tmpDate;
                        _tmpDate = cursor.getLong(dateid);
                        final String _tmpUsername;
                        if (cursor.isNull(usernameid)) {
                            _tmpUsername = null;
                        } else {
                            _tmpUsername = cursor.getString(usernameid);
                        }
                        final SearchItem _item = new SearchItem(_tmpId, _tmpQuery, _tmpDate, _tmpUsername);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }
            
            @Override
            public final void finalize() {
                sqLiteQuery.release();
            }
        });
    }

    
    /**
     * Collapses entries with the same query text into one row per text before ordering and
     * limiting, so a text searched several times counts once toward maxLimit. SQLite fills the
     * other columns of each group, including the createdDate used for ordering, from one row of
     * that group.
     */
    @Override
    public Single<List<SearchItem>> getDistinctQueries(final String username, final int maxLimit) {
        final String query = "SELECT * FROM loadSearch WHERE username = ? GROUP BY `query` ORDER BY createdDate DESC LIMIT ?";
        final RoomSQLiteQuery sqLiteQuery = RoomSQLiteQuery.acquire(query, 2);
        if (username == null) {
            sqLiteQuery.bindNull(1);
        } else {
            sqLiteQuery.bindString(1, username);
        }
        // As in get, the limit is bound after the username, and the same negative and zero LIMIT
        // rules apply.
        sqLiteQuery.bindLong(2, maxLimit);
        return RxRoom.createSingle(new Callable<List<SearchItem>>() {
            @Override
            public List<SearchItem> call() throws Exception {
                final Cursor cursor = DBUtil.query(SearchDao_Impl.this.database, sqLiteQuery, false, null);
                try {
                    final int objid = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int queryid = CursorUtil.getColumnIndexOrThrow(cursor, "query");
                    final int dateid = CursorUtil.getColumnIndexOrThrow(cursor, "createdDate");
                    final int usernameid = CursorUtil.getColumnIndexOrThrow(cursor, "username");
                    final List<SearchItem> _result = new ArrayList<SearchItem>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final int _tmpId;
                        _tmpId = cursor.getInt(objid);
                        final String _tmpQuery;
                        if (cursor.isNull(queryid)) {
                            _tmpQuery = null;
                        } else {
                            _tmpQuery = cursor.getString(queryid);
                        }
                        final long _tmpDate;
                        _tmpDate = cursor.getLong(dateid);
                        final String _tmpUsername;
                        if (cursor.isNull(usernameid)) {
                            _tmpUsername = null;
                        } else {
                            _tmpUsername = cursor.getString(usernameid);
                        }
                        final SearchItem _item = new SearchItem(_tmpId, _tmpQuery, _tmpDate, _tmpUsername);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }
            
            @Override
            public final void finalize() {
                sqLiteQuery.release();
            }
        });
    }

    
    /**
     * Both adapters share this database, so the clear and insert statements execute inside the
     * transactions opened above.
     */
    public SearchDao_Impl(final RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new SearchDao_Impl$InsertionAdapter(__db);
        this.deleteAdapter = new SearchDao_Impl$ClearStatement(__db);
    }

    /**
     * No type converters are required because the columns map straight to int, long and String
     * fields.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
