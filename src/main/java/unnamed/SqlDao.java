/*
 * Wraps a SQLiteOpenHelper with insert, bulk insert, query, count, update and delete calls, most
 * routed through SQLiteInstrumentation. Writes use the writable database and reads use the
 * readable one. Every operation except close catches any Throwable and logs it at error level with
 * the tag plus the operation name. Instead of throwing, it returns a sentinel: -1, null for query,
 * or nothing for bulkInsert. Callers must check results rather than catch exceptions.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.List;

public final class SqlDao {

    public final SQLiteOpenHelper dbHelper;
    /**
     * Fixed prefix for every log message built by the static helpers below.
     */
    public final String tag;

    public SqlDao(SQLiteOpenHelper sqLiteOpenHelper) {
        this.dbHelper = sqLiteOpenHelper;
        this.tag = "PLATFORM_1.1.0_BaseDao";
    }

    /**
     * Each helper builds the log text for one operation; they are handed to the logger as lambdas
     * rather than as ready strings.
     */
    public static String queryLogMessage(SqlDao dao) {
        return dao.tag + " query() : ";
    }

    public static String insertLogMessage(SqlDao dao) {
        return dao.tag + " insert() : ";
    }

    public static String deleteLogMessage(SqlDao dao) {
        return dao.tag + " delete() : ";
    }

    public static String queryNumEntriesLogMessage(SqlDao dao) {
        return dao.tag + " queryNumEntries() : ";
    }

    public static String bulkInsertLogMessage(SqlDao dao) {
        return dao.tag + " bulkInsert() : ";
    }

    public static String updateLogMessage(SqlDao dao) {
        return dao.tag + " update() : ";
    }

    /**
     * A row that fails is caught and logged inside insert, which returns -1, so the loop moves on
     * and bulkInsert reports no per-row outcome. The outer catch only sees failures of the
     * iteration itself, such as a null list.
     */
    public final void bulkInsert(String tableName, List<ContentValues> list) {
        try {
            for (ContentValues insert : list) {
                insert(tableName, insert);
            }
        } catch (Throwable throwable) {
            Logger.Companion.log$default(
                    Logger.Companion,
                    LogLevel.Companion.getError(),
                    throwable,
                    null,
                    () -> bulkInsertLogMessage(this),
                    4,
                    null
            );
        }
    }

    /**
     * getWritableDatabase may open the database just to close it; the helper reopens it on the
     * next call.
     */
    public final void close() {
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        writableDatabase.close();
    }

    /**
     * Returns the number of rows removed, or -1 if anything throws. A null whereClause passes null
     * selection and arguments, which SQLiteDatabase.delete treats as matching every row.
     */
    public final int delete(String tableName, WhereClause whereClause) {
        try {
            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
            String selection = whereClause != null ? whereClause.getSelection() : null;
            String[] selectionArgs = whereClause != null ? whereClause.getSelectionArgs() : null;
            // Direct call when no database is returned; otherwise routed through SQLiteInstrumentation
            if (writableDatabase == null) {
                return writableDatabase.delete(tableName, selection, selectionArgs);
            }
            return SQLiteInstrumentation.delete(
                    writableDatabase,
                    tableName,
                    selection,
                    selectionArgs
            );
        } catch (Throwable throwable) {
            Logger.Companion.log$default(
                    Logger.Companion,
                    LogLevel.Companion.getError(),
                    throwable,
                    null,
                    () -> deleteLogMessage(this),
                    4,
                    null
            );
            return -1;
        }
    }

    /**
     * Returns the new row id, or -1 both when SQLiteDatabase reports a failed insert and when an
     * exception is caught, so -1 alone does not tell the two apart. The null column-hack argument
     * means an empty ContentValues yields no row.
     */
    public final long insert(String tableName, ContentValues contentValues) {
        try {
            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
            // Direct call when no database is returned; otherwise routed through SQLiteInstrumentation
            if (writableDatabase == null) {
                return writableDatabase.insert(tableName, null, contentValues);
            }
            return SQLiteInstrumentation.insert(writableDatabase, tableName, null, contentValues);
        } catch (Throwable throwable) {
            Logger.Companion.log$default(
                    Logger.Companion,
                    LogLevel.Companion.getError(),
                    throwable,
                    null,
                    () -> insertLogMessage(this),
                    4,
                    null
            );
        }
        return -1;
    }

    /**
     * Returns an open Cursor that the caller must close, or null if anything throws, so callers
     * must handle null.
     */
    public final Cursor query(String tableName, QueryParams queryParams) {
        try {
            SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
            String[] projection = queryParams.getProjection();
            WhereClause whereClause = queryParams.getWhereClause();
            // A null whereClause leaves both the selection and its arguments null, so the query is
            // not filtered.
            String selection = whereClause != null ? whereClause.getSelection() : null;
            WhereClause argsClause = queryParams.getWhereClause();
            String[] selectionArgs = argsClause != null ? argsClause.getSelectionArgs() : null;
            String groupBy = queryParams.getGroupBy();
            String having = queryParams.getHaving();
            String orderBy = queryParams.getOrderBy();
            // A limit of -1 means none and becomes a null LIMIT; e.g. 20 becomes the string "20".
            String limit = queryParams.getLimit() != -1 ? String.valueOf(queryParams.getLimit()) : null;
            // Direct call when no database is returned; otherwise routed through SQLiteInstrumentation
            if (readableDatabase == null) {
                return readableDatabase.query(tableName, projection, selection, selectionArgs, groupBy, having, orderBy, limit);
            }
            return SQLiteInstrumentation.query(
                    readableDatabase,
                    tableName,
                    projection,
                    selection,
                    selectionArgs,
                    groupBy,
                    having,
                    orderBy,
                    limit
            );
        } catch (Throwable throwable) {
            Logger.Companion.log$default(
                    Logger.Companion,
                    LogLevel.Companion.getError(),
                    throwable,
                    null,
                    () -> queryLogMessage(this),
                    4,
                    null
            );
        }
        return null;
    }

    /**
     * Counts all rows of the table via DatabaseUtils on the readable database, called directly
     * rather than through SQLiteInstrumentation. -1 marks a failure, since a real count is never
     * negative.
     */
    public final long queryNumEntries(String tableName) {
        try {
            return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), tableName);
        } catch (Throwable throwable) {
            Logger.Companion.log$default(
                    Logger.Companion,
                    LogLevel.Companion.getError(),
                    throwable,
                    null,
                    () -> queryNumEntriesLogMessage(this),
                    4,
                    null
            );
            return -1;
        }
    }

    /**
     * Returns the number of rows changed, or -1 on any caught failure. A null whereClause leaves
     * the update unfiltered, so every row receives contentValues.
     */
    public final int update(String tableName, ContentValues contentValues, WhereClause whereClause) {
        try {
            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
            String selection = whereClause != null ? whereClause.getSelection() : null;
            String[] selectionArgs = whereClause != null ? whereClause.getSelectionArgs() : null;
            // Direct call when no database is returned; otherwise routed through SQLiteInstrumentation
            if (writableDatabase == null) {
                return writableDatabase.update(tableName, contentValues, selection, selectionArgs);
            }
            return SQLiteInstrumentation.update(
                    writableDatabase,
                    tableName,
                    contentValues,
                    selection,
                    selectionArgs
            );
        } catch (Throwable throwable) {
            Logger.Companion.log$default(
                    Logger.Companion,
                    LogLevel.Companion.getError(),
                    throwable,
                    null,
                    () -> updateLogMessage(this),
                    4,
                    null
            );
        }
        return -1;
    }
}
