/*
 * Reads and writes bookmark rows in the bookmarks table through a RoomDatabase, and turns each row
 * into a BookmarkItem built from the article id, the card item text and the created date. Insert
 * and delete-by-article-id run synchronously on the caller's thread inside a transaction, with the
 * SQL supplied by an insertion adapter and a reusable delete statement that the constructor builds
 * from the same database. Reads return RxJava Singles. Each Single's callable opens a cursor when
 * subscribed, maps every row and closes the cursor, while the pooled query object is held until
 * that callable is finalized.
 */
package sg.com.selsadex.appbt.data.db.repo.bookmarks;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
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

import sg.com.selsadex.appbt.model.BookmarkItem;

public final class BookmarkDao_Impl implements BookmarkDao {
    public final RoomDatabase database;

    public final BookmarkDao_Impl$InsertionAdapter insertAdapter;

    public final BookmarkDao_Impl$DeleteStatement deleteAdapter;

    
    /**
     * Runs the insert inside a transaction. If insert throws, setTransactionSuccessful is skipped
     * and endTransaction in the finally block rolls the insert back.
     */
    @Override
    public void addBookMark(final BookmarkItem bookMarkItem) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(bookMarkItem);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    
    @Override
    public Single<List<BookmarkItem>> loadAllBookMarks() {
        // The columns are listed explicitly in the order articleId, cardItem, createdDate, which
        // lets the row mapping below read them at fixed positions 0, 1 and 2. Newest bookmarks
        // come first.
        final String query = "SELECT `bookmarks`.`articleId` AS `articleId`, `bookmarks`.`cardItem` AS `cardItem`, `bookmarks`.`createdDate` AS `createdDate` FROM bookmarks ORDER BY createdDate DESC";
        // No arguments are bound, so the pooled query is acquired with zero bind slots.
        final RoomSQLiteQuery sqLiteQuery = RoomSQLiteQuery.acquire(query, 0);
        // The callable runs again on each subscription with the same query object, so every
        // subscriber gets a fresh snapshot of the table.
        return RxRoom.createSingle(new Callable<List<BookmarkItem>>() {
            @Override
            public List<BookmarkItem> call() throws Exception {
                final Cursor cursor = DBUtil.query(BookmarkDao_Impl.this.database, sqLiteQuery, false, null);
                try {
                    // These fixed indices stay correct only while the SELECT above keeps its
                    // column order. Adding or reordering columns there must be mirrored here.
                    final int articleId = 0;
                    final int cardItem = 1;
                    final int createDate = 2;
                    // Presizing to the row count avoids regrowing the list. An empty table yields
                    // an empty list, not an error.
                    final List<BookmarkItem> items = new ArrayList<BookmarkItem>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final String key;
                        // A text column holding NULL becomes a null field on the BookmarkItem
                        // instead of going through getString.
                        if (cursor.isNull(articleId)) {
                            key = null;
                        } else {
                            key = cursor.getString(articleId);
                        }
                        final String value;
                        if (cursor.isNull(cardItem)) {
                            value = null;
                        } else {
                            value = cursor.getString(cardItem);
                        }
                        final long createDateValue = cursor.getLong(createDate);
                        items.add(new BookmarkItem(key, value, createDateValue));
                    }
                    return items;
                } finally {
                    cursor.close();
                }
            }
            
            // The pooled query is released only when this callable is garbage-collected, not at
            // the end of call, because a later subscription to the same Single runs call again
            // with the same bound query.
            @Override
            public final void finalize() {
                sqLiteQuery.release();
            }
        });
    }

    
    /**
     * Deletes by article id. The pooled delete statement is acquired and bound before the
     * transaction opens, and it is returned to its pool in the finally block even when the delete
     * throws.
     */
    @Override
    public void removeBookMark(final String canvasId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = this.deleteAdapter.acquire();
        if (canvasId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, canvasId);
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

    
    @Override
    public Single<List<BookmarkItem>> getBookmark(final String articleId) {
        // This selects *, so column positions are looked up by name below and no ordering is
        // applied. A null articleId is bound as SQL NULL, which never satisfies the equality, so
        // the Single then emits an empty list.
        final String query = "SELECT * FROM bookmarks where articleId = ?";
        final RoomSQLiteQuery sqLiteQuery = RoomSQLiteQuery.acquire(query, 1);
        if (articleId == null) {
            sqLiteQuery.bindNull(1);
        } else {
            sqLiteQuery.bindString(1, articleId);
        }
        return RxRoom.createSingle(new Callable<List<BookmarkItem>>() {
            @Override
            public List<BookmarkItem> call() throws Exception {
                final Cursor cursor = DBUtil.query(BookmarkDao_Impl.this.database, sqLiteQuery, false, null);
                try {
                    // getColumnIndexOrThrow fails the Single with an exception if the result lacks
                    // one of these columns, instead of reading a wrong position.
                    final int articleId = CursorUtil.getColumnIndexOrThrow(cursor, "articleId");
                    final int cardItem = CursorUtil.getColumnIndexOrThrow(cursor, "cardItem");
                    final int createDate = CursorUtil.getColumnIndexOrThrow(cursor, "createdDate");
                    final List<BookmarkItem> items = new ArrayList<BookmarkItem>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final String key;
                        if (cursor.isNull(articleId)) {
                            key = null;
                        } else {
                            key = cursor.getString(articleId);
                        }
                        final String value;
                        if (cursor.isNull(cardItem)) {
                            value = null;
                        } else {
                            value = cursor.getString(cardItem);
                        }
                        final long createDateValue = cursor.getLong(createDate);
                        items.add(new BookmarkItem(key, value, createDateValue));
                    }
                    return items;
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

    
    @Override
    public Single<Integer> getBookmarksCount() {
        // count(*) always yields exactly one row, so an empty table emits 0. The
        // EmptyResultSetException below is reached only if no row or a NULL comes back, because a
        // Single cannot emit null.
        final String query = "SELECT count(*) FROM bookmarks";
        final RoomSQLiteQuery sqLiteQuery = RoomSQLiteQuery.acquire(query, 0);
        return RxRoom.createSingle(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor cursor = DBUtil.query(BookmarkDao_Impl.this.database, sqLiteQuery, false, null);
                try {
                    Integer value = null;
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            value = cursor.getInt(0);
                        }
                    }
                    if (value == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + sqLiteQuery.getSql());
                    }
                    return value;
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
     * Both adapters are built on the same database, so their statements run inside the
     * transactions this class opens.
     */
    public BookmarkDao_Impl(final RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new BookmarkDao_Impl$InsertionAdapter(__db);
        this.deleteAdapter = new BookmarkDao_Impl$DeleteStatement(__db);
    }

    /**
     * No type converters are needed because every column maps directly to a String or a long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
