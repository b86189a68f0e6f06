/*
 * Stores and reads podcast rows in the `podcasts` table through Room's SQLiteConnection API. Each
 * public method passes a private static worker to DBUtil.performSuspending. That call supplies a
 * connection and either finishes at once or returns the coroutine-suspended marker and delivers
 * the result through the continuation. Reads run read-only without a transaction and map each row
 * of `SELECT *` into a Podcast by column name. Writes run in a writable transaction and either
 * give the entity to the shared insert adapter or run an UPDATE that clears one flag for a
 * podcastId and report how many rows changed.
 */
package com.selsadex.player.db;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Podcast;
import unnamed.PodcastDao;

public final class PodcastDaoImpl implements PodcastDao {
    /**
     * Single shared Companion instance; the null argument goes to the marker overload, which
     * ignores it.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Every DAO call passes this database to performSuspending, which provides the connection; no
     * worker opens a connection of its own.
     */
    public final RoomDatabase database;
    /**
     * Built once in the constructor and reused by every insert. Only executeInsert reads it.
     */
    public final EntityInsertAdapter<Podcast> insertAdapter;

    public static final class Companion {
        public Companion() {
        }

        /**
         * Overload that takes a DefaultConstructorMarker only to delegate to the no-argument
         * constructor; the marker itself is never read.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns an empty list, so this DAO asks for no type converters; every column is read
         * directly with getText or getLong.
         */
        public final List getRequiredConverters() {
            return CollectionsKt.emptyList();
        }
    }

    public PodcastDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new PodcastInsertAdapter();
    }

    /**
     * Binds podcastId to the single placeholder, runs the UPDATE with one step and returns the
     * number of rows it changed. That is 0 when no row has that podcastId. The statement is closed
     * in the finally block even when binding or stepping throws.
     */
    private static int executeRemoveFromQueue(String sql, String podcastId, SQLiteConnection _connection) {
        SQLiteStatement _stmt = _connection.prepare(sql);
        try {
            _stmt.bindText(1, podcastId);
            _stmt.step();
            // SQLite's changed-row count refers to the most recent statement on this connection,
            // so it must be read right after step and before anything else runs on the same
            // connection.
            return SQLiteConnectionUtil.getTotalChangedRows(_connection);
        } finally {
            _stmt.close();
        }
    }

    /**
     * Takes the DAO explicitly to reach its insertAdapter, which prepares the adapter's INSERT OR
     * REPLACE, binds the podcast and runs it on the given connection. Returning Unit gives the
     * lambda a value like the other workers.
     */
    private static Unit executeInsert(PodcastDaoImpl dao, Podcast podcast, SQLiteConnection _connection) {
        dao.insertAdapter.insert(_connection, podcast);
        return Unit.INSTANCE;
    }

    /**
     * Same prepare, bind, step and count pattern as executeRemoveFromQueue, applied to the UPDATE
     * that sets isDownloaded to 0. Other columns, filePath included, are left as they are.
     */
    private static int executeMarkNotDownloaded(String sql, String podcastId, SQLiteConnection _connection) {
        SQLiteStatement _stmt = _connection.prepare(sql);
        try {
            _stmt.bindText(1, podcastId);
            _stmt.step();
            return SQLiteConnectionUtil.getTotalChangedRows(_connection);
        } finally {
            _stmt.close();
        }
    }

    /**
     * Resolves all twenty column indices by name once, before the first step. The column order of
     * `SELECT *` therefore does not matter, and a missing column throws before any row is read. A
     * query with no matching rows yields an empty list, not null.
     */
    private static List queryRecentPodcasts(String sql, SQLiteConnection _connection) {
        SQLiteStatement _stmt = _connection.prepare(sql);
        try {
            int _columnIndexOfPodcastId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "podcastId");
            int _columnIndexOfHeader = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "header");
            int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
            int _columnIndexOfPosterImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "posterImage");
            int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
            int _columnIndexOfShareUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shareUrl");
            int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
            int _columnIndexOfEpisode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episode");
            int _columnIndexOfPublicationTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publicationTime");
            int _columnIndexOfUpdatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedTime");
            int _columnIndexOfCreatedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdDate");
            int _columnIndexOfIsQueued = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isQueued");
            int _columnIndexOfIsDownloaded = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDownloaded");
            int _columnIndexOfIsRecentPlay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isRecentPlay");
            int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filePath");
            int _columnIndexOfIsFirst = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFirst");
            int _columnIndexOfIsLast = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLast");
            int _columnIndexOfPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "position");
            int _columnIndexOfProgramName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "programName");
            List _result = new ArrayList();
            // Each step moves to the next row and returns false after the last, which ends the
            // loop. Rows are added in the order the SQL sorted them.
            while (_stmt.step()) {
                String podcastId = _stmt.getText(_columnIndexOfPodcastId);
                String header = _stmt.getText(_columnIndexOfHeader);
                String title = _stmt.getText(_columnIndexOfTitle);
                String description = _stmt.getText(_columnIndexOfDescription);
                String posterImage = _stmt.getText(_columnIndexOfPosterImage);
                String url = _stmt.getText(_columnIndexOfUrl);
                String shareUrl = _stmt.getText(_columnIndexOfShareUrl);
                // The integer column is read as a long and narrowed, so only its low 32 bits
                // survive. For example, 3600 stays 3600.
                int duration = (int) _stmt.getLong(_columnIndexOfDuration);
                String episode = _stmt.getText(_columnIndexOfEpisode);
                String publicationTime = _stmt.getText(_columnIndexOfPublicationTime);
                String updatedTime = _stmt.getText(_columnIndexOfUpdatedTime);
                // createdDate keeps the full long width, unlike the other numeric columns, which
                // are cast to int.
                long createdDate = _stmt.getLong(_columnIndexOfCreatedDate);
                // Flags come back as ints. The DAO's queries test them with `= 1`, and the UPDATEs
                // write 0 to clear them.
                int isQueued = (int) _stmt.getLong(_columnIndexOfIsQueued);
                int isDownloaded = (int) _stmt.getLong(_columnIndexOfIsDownloaded);
                int isRecentPlay = (int) _stmt.getLong(_columnIndexOfIsRecentPlay);
                String filePath = _stmt.getText(_columnIndexOfFilePath);
                int isFirst = (int) _stmt.getLong(_columnIndexOfIsFirst);
                int isLast = (int) _stmt.getLong(_columnIndexOfIsLast);
                int position = (int) _stmt.getLong(_columnIndexOfPosition);
                String programName = _stmt.getText(_columnIndexOfProgramName);
                // Arguments go in the Podcast constructor's order, which matches the column order
                // the insert adapter binds. Reordering one side requires the same change on the
                // other.
                _result.add(new Podcast(podcastId, header, title, description, posterImage, url, shareUrl, duration, episode, publicationTime, updatedTime, createdDate, isQueued, isDownloaded, isRecentPlay, filePath, isFirst, isLast, position, programName));
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Binds the id before looking up columns; lookups work on the prepared statement without
     * stepping. Steps at most once and returns the first matching row, or null when there is none.
     */
    private static Podcast queryPodcast(String sql, String podcastId, SQLiteConnection _connection) {
        Podcast _result;
        SQLiteStatement _stmt = _connection.prepare(sql);
        try {
            _stmt.bindText(1, podcastId);
            int _columnIndexOfPodcastId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "podcastId");
            int _columnIndexOfHeader = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "header");
            int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
            int _columnIndexOfPosterImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "posterImage");
            int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
            int _columnIndexOfShareUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shareUrl");
            int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
            int _columnIndexOfEpisode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episode");
            int _columnIndexOfPublicationTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publicationTime");
            int _columnIndexOfUpdatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedTime");
            int _columnIndexOfCreatedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdDate");
            int _columnIndexOfIsQueued = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isQueued");
            int _columnIndexOfIsDownloaded = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDownloaded");
            int _columnIndexOfIsRecentPlay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isRecentPlay");
            int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filePath");
            int _columnIndexOfIsFirst = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFirst");
            int _columnIndexOfIsLast = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLast");
            int _columnIndexOfPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "position");
            int _columnIndexOfProgramName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "programName");
            // A single if rather than a loop is enough because the query carries LIMIT 1.
            if (_stmt.step()) {
                // Named podcastId2 so it does not shadow the parameter; it holds the id stored in
                // the matched row.
                String podcastId2 = _stmt.getText(_columnIndexOfPodcastId);
                String header = _stmt.getText(_columnIndexOfHeader);
                String title = _stmt.getText(_columnIndexOfTitle);
                String description = _stmt.getText(_columnIndexOfDescription);
                String posterImage = _stmt.getText(_columnIndexOfPosterImage);
                String url = _stmt.getText(_columnIndexOfUrl);
                String shareUrl = _stmt.getText(_columnIndexOfShareUrl);
                int duration = (int) _stmt.getLong(_columnIndexOfDuration);
                String episode = _stmt.getText(_columnIndexOfEpisode);
                String publicationTime = _stmt.getText(_columnIndexOfPublicationTime);
                String updatedTime = _stmt.getText(_columnIndexOfUpdatedTime);
                long createdDate = _stmt.getLong(_columnIndexOfCreatedDate);
                int isQueued = (int) _stmt.getLong(_columnIndexOfIsQueued);
                int isDownloaded = (int) _stmt.getLong(_columnIndexOfIsDownloaded);
                int isRecentPlay = (int) _stmt.getLong(_columnIndexOfIsRecentPlay);
                String filePath = _stmt.getText(_columnIndexOfFilePath);
                int isFirst = (int) _stmt.getLong(_columnIndexOfIsFirst);
                int isLast = (int) _stmt.getLong(_columnIndexOfIsLast);
                int position = (int) _stmt.getLong(_columnIndexOfPosition);
                String programName = _stmt.getText(_columnIndexOfProgramName);
                _result = new Podcast(podcastId2, header, title, description, posterImage, url, shareUrl, duration, episode, publicationTime, updatedTime, createdDate, isQueued, isDownloaded, isRecentPlay, filePath, isFirst, isLast, position, programName);
            } else {
                // No row matched. The null reaches the caller as the suspending result, meaning
                // not found.
                _result = null;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Row mapping is identical to queryRecentPodcasts; only the SQL passed in decides which rows
     * appear and in what order.
     */
    private static List queryDownloadedPodcasts(String sql, SQLiteConnection _connection) {
        SQLiteStatement _stmt = _connection.prepare(sql);
        try {
            int _columnIndexOfPodcastId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "podcastId");
            int _columnIndexOfHeader = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "header");
            int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
            int _columnIndexOfPosterImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "posterImage");
            int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
            int _columnIndexOfShareUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shareUrl");
            int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
            int _columnIndexOfEpisode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episode");
            int _columnIndexOfPublicationTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publicationTime");
            int _columnIndexOfUpdatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedTime");
            int _columnIndexOfCreatedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdDate");
            int _columnIndexOfIsQueued = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isQueued");
            int _columnIndexOfIsDownloaded = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDownloaded");
            int _columnIndexOfIsRecentPlay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isRecentPlay");
            int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filePath");
            int _columnIndexOfIsFirst = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFirst");
            int _columnIndexOfIsLast = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLast");
            int _columnIndexOfPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "position");
            int _columnIndexOfProgramName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "programName");
            List _result = new ArrayList();
            while (_stmt.step()) {
                String podcastId = _stmt.getText(_columnIndexOfPodcastId);
                String header = _stmt.getText(_columnIndexOfHeader);
                String title = _stmt.getText(_columnIndexOfTitle);
                String description = _stmt.getText(_columnIndexOfDescription);
                String posterImage = _stmt.getText(_columnIndexOfPosterImage);
                String url = _stmt.getText(_columnIndexOfUrl);
                String shareUrl = _stmt.getText(_columnIndexOfShareUrl);
                int duration = (int) _stmt.getLong(_columnIndexOfDuration);
                String episode = _stmt.getText(_columnIndexOfEpisode);
                String publicationTime = _stmt.getText(_columnIndexOfPublicationTime);
                String updatedTime = _stmt.getText(_columnIndexOfUpdatedTime);
                long createdDate = _stmt.getLong(_columnIndexOfCreatedDate);
                int isQueued = (int) _stmt.getLong(_columnIndexOfIsQueued);
                int isDownloaded = (int) _stmt.getLong(_columnIndexOfIsDownloaded);
                int isRecentPlay = (int) _stmt.getLong(_columnIndexOfIsRecentPlay);
                String filePath = _stmt.getText(_columnIndexOfFilePath);
                int isFirst = (int) _stmt.getLong(_columnIndexOfIsFirst);
                int isLast = (int) _stmt.getLong(_columnIndexOfIsLast);
                int position = (int) _stmt.getLong(_columnIndexOfPosition);
                String programName = _stmt.getText(_columnIndexOfProgramName);
                _result.add(new Podcast(podcastId, header, title, description, posterImage, url, shareUrl, duration, episode, publicationTime, updatedTime, createdDate, isQueued, isDownloaded, isRecentPlay, filePath, isFirst, isLast, position, programName));
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Same mapping again. The caller's SQL limits rows to isQueued = 1, with the newest
     * createdDate first.
     */
    private static List queryQueuedPodcasts(String sql, SQLiteConnection _connection) {
        SQLiteStatement _stmt = _connection.prepare(sql);
        try {
            int _columnIndexOfPodcastId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "podcastId");
            int _columnIndexOfHeader = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "header");
            int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
            int _columnIndexOfPosterImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "posterImage");
            int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
            int _columnIndexOfShareUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shareUrl");
            int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
            int _columnIndexOfEpisode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episode");
            int _columnIndexOfPublicationTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publicationTime");
            int _columnIndexOfUpdatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedTime");
            int _columnIndexOfCreatedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdDate");
            int _columnIndexOfIsQueued = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isQueued");
            int _columnIndexOfIsDownloaded = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDownloaded");
            int _columnIndexOfIsRecentPlay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isRecentPlay");
            int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filePath");
            int _columnIndexOfIsFirst = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFirst");
            int _columnIndexOfIsLast = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLast");
            int _columnIndexOfPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "position");
            int _columnIndexOfProgramName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "programName");
            List _result = new ArrayList();
            while (_stmt.step()) {
                String podcastId = _stmt.getText(_columnIndexOfPodcastId);
                String header = _stmt.getText(_columnIndexOfHeader);
                String title = _stmt.getText(_columnIndexOfTitle);
                String description = _stmt.getText(_columnIndexOfDescription);
                String posterImage = _stmt.getText(_columnIndexOfPosterImage);
                String url = _stmt.getText(_columnIndexOfUrl);
                String shareUrl = _stmt.getText(_columnIndexOfShareUrl);
                int duration = (int) _stmt.getLong(_columnIndexOfDuration);
                String episode = _stmt.getText(_columnIndexOfEpisode);
                String publicationTime = _stmt.getText(_columnIndexOfPublicationTime);
                String updatedTime = _stmt.getText(_columnIndexOfUpdatedTime);
                long createdDate = _stmt.getLong(_columnIndexOfCreatedDate);
                int isQueued = (int) _stmt.getLong(_columnIndexOfIsQueued);
                int isDownloaded = (int) _stmt.getLong(_columnIndexOfIsDownloaded);
                int isRecentPlay = (int) _stmt.getLong(_columnIndexOfIsRecentPlay);
                String filePath = _stmt.getText(_columnIndexOfFilePath);
                int isFirst = (int) _stmt.getLong(_columnIndexOfIsFirst);
                int isLast = (int) _stmt.getLong(_columnIndexOfIsLast);
                int position = (int) _stmt.getLong(_columnIndexOfPosition);
                String programName = _stmt.getText(_columnIndexOfProgramName);
                _result.add(new Podcast(podcastId, header, title, description, posterImage, url, shareUrl, duration, episode, publicationTime, updatedTime, createdDate, isQueued, isDownloaded, isRecentPlay, filePath, isFirst, isLast, position, programName));
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * The arguments false and true request a writable connection inside a transaction, so a
     * failing insert is not committed. When the work completes without suspending, the worker's
     * Unit is replaced by Unit.INSTANCE.
     */
    @Override
    public Object insert(Podcast podcast, Continuation continuation) {
        Object result = DBUtil.performSuspending(this.database, false, true,
                _connection -> executeInsert(this, podcast, (SQLiteConnection) _connection), continuation);
        // A suspended call hands its result back through the continuation later.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object getQueuedPodcasts(Continuation continuation) {
        // The arguments true and false request a read-only connection without a transaction. The
        // result is the List built by queryQueuedPodcasts, or the suspended marker.
        return DBUtil.performSuspending(this.database, true, false,
                _connection -> queryQueuedPodcasts("SELECT * FROM podcasts WHERE isQueued = 1 ORDER BY createdDate DESC", (SQLiteConnection) _connection), continuation);
    }

    @Override
    public Object markNotDownloaded(String podcastId, Continuation continuation) {
        // Writable and transactional. The value delivered is the boxed changed-row count from
        // executeMarkNotDownloaded, so 0 tells the caller no row had that id.
        return DBUtil.performSuspending(this.database, false, true,
                _connection -> executeMarkNotDownloaded("UPDATE podcasts SET isDownloaded = 0 WHERE podcastId = ?", podcastId, (SQLiteConnection) _connection), continuation);
    }

    @Override
    public Object getRecentPodcasts(Continuation continuation) {
        // Read-only. Rows with isRecentPlay = 1 are ordered by updatedTime, largest first, as
        // SQLite compares the stored values.
        return DBUtil.performSuspending(this.database, true, false,
                _connection -> queryRecentPodcasts("SELECT * FROM podcasts WHERE isRecentPlay = 1 ORDER BY updatedTime DESC", (SQLiteConnection) _connection), continuation);
    }

    @Override
    public Object getDownloadedPodcasts(Continuation continuation) {
        // Read-only. This selects isDownloaded = 1 rather than checking filePath, so a row cleared
        // by markNotDownloaded drops out of this list.
        return DBUtil.performSuspending(this.database, true, false,
                _connection -> queryDownloadedPodcasts("SELECT * FROM podcasts WHERE isDownloaded = 1 ORDER BY updatedTime DESC", (SQLiteConnection) _connection), continuation);
    }

    @Override
    public Object removeFromQueue(String podcastId, Continuation continuation) {
        // Writable and transactional. Clears only isQueued for the given id and delivers the
        // changed-row count.
        return DBUtil.performSuspending(this.database, false, true,
                _connection -> executeRemoveFromQueue("UPDATE podcasts SET isQueued = 0 WHERE podcastId = ?", podcastId, (SQLiteConnection) _connection), continuation);
    }

    @Override
    public Object getPodcast(String podcastId, Continuation continuation) {
        // Read-only. Delivers a Podcast, or null when the id is absent, through queryPodcast.
        return DBUtil.performSuspending(this.database, true, false,
                _connection -> queryPodcast("SELECT * FROM podcasts WHERE podcastId = ? LIMIT 1", podcastId, (SQLiteConnection) _connection), continuation);
    }
}
