/*
 * Reads and writes the podcasts table through Room's SQLite connection API. Writes (insert,
 * update, and deleting unlisted rows) run at once on the calling thread inside a write transaction
 * via performBlocking. Reads are wrapped as RxJava Singles that run their read-only query only
 * when subscribed. Every read goes through query, which binds its text arguments and hands the
 * statement to readAll to map rows into PodcastItem. Both write adapters share bindAll, so the
 * column order in the two SQL strings must stay the same as its sixteen bindings.
 */
package sg.com.selsadex.podcast.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import io.reactivex.Single
import kotlin.reflect.KClass

/**
 * Room DAO for the podcasts table, in the form Room's compiler gives it (kapt is not in the
 * build).
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
internal class PodcastDao_Impl(private val __db: RoomDatabase) : PodcastDao {
  /**
   * On a primary-key conflict the insert is ignored: adding a podcastId already stored leaves the
   * existing row, flags included, untouched and raises no error.
   */
  private val __insertAdapterOfPodcastItem: EntityInsertAdapter<PodcastItem> = object : EntityInsertAdapter<PodcastItem>() {
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `podcasts` (`podcastId`,`header`,`title`,`description`,`posterImage`,`url`,`filePath`,`shareUrl`,`duration`,`episode`,`publicationTime`,`updatedTime`,`createdDate`,`isQueued`,`isDownloaded`,`isRecentPlay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: PodcastItem) {
      bindAll(statement, entity)
    }
  }

  /**
   * Rewrites every column of the row whose podcastId matches; when no row matches nothing is
   * written, so a new podcast must go through addPodcast instead.
   */
  private val __updateAdapterOfPodcastItem: EntityDeleteOrUpdateAdapter<PodcastItem> = object : EntityDeleteOrUpdateAdapter<PodcastItem>() {
    protected override fun createQuery(): String =
        "UPDATE OR REPLACE `podcasts` SET `podcastId` = ?,`header` = ?,`title` = ?,`description` = ?,`posterImage` = ?,`url` = ?,`filePath` = ?,`shareUrl` = ?,`duration` = ?,`episode` = ?,`publicationTime` = ?,`updatedTime` = ?,`createdDate` = ?,`isQueued` = ?,`isDownloaded` = ?,`isRecentPlay` = ? WHERE `podcastId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: PodcastItem) {
      bindAll(statement, entity)
      // Parameter 17 is the WHERE key, bound to the entity's own id after bindAll has filled 1 to
      // 16 with the new values.
      statement.bindText(17, entity.podcastId)
    }
  }

  override fun addPodcast(podcast: PodcastItem) {
    // The arguments ask for a writable connection inside a transaction; the call blocks until the
    // write is done.
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfPodcastItem.insert(_connection, podcast)
    }
  }

  override fun updatePodcast(podcast: PodcastItem) {
    performBlocking(__db, false, true) { _connection ->
      __updateAdapterOfPodcastItem.handle(_connection, podcast)
    }
  }

  /**
   * Oldest first by createdDate; recent plays below are the reverse, newest first.
   */
  override fun loadAllQueuedPodcasts(): Single<List<PodcastItem>> =
      query("SELECT * FROM podcasts WHERE isQueued = 1 ORDER BY createdDate")

  override fun loadAllDownloadedPodcasts(): Single<List<PodcastItem>> =
      query("SELECT * FROM podcasts WHERE isDownloaded = 1 ORDER BY createdDate")

  /**
   * podcastId is the primary key, so the list holds zero or one row; callers treat an empty list
   * as not stored.
   */
  override fun getPodcast(podcastId: String): Single<List<PodcastItem>> =
      query("SELECT * FROM podcasts where podcastId = ?", podcastId)

  override fun loadAllRecentPlayPodcasts(): Single<List<PodcastItem>> =
      query("SELECT * FROM podcasts WHERE isRecentPlay = 1 ORDER BY createdDate DESC")

  /**
   * Removes every row whose three flags are all 0, that is, a podcast no longer queued, downloaded
   * or recently played.
   */
  override fun clearUnusedPodcasts() {
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(
          "DELETE FROM podcasts WHERE isQueued = 0 AND isDownloaded = 0 AND isRecentPlay = 0")
      try {
        // A DELETE returns no rows, so one step runs it completely.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Arguments bind in order to the ? placeholders starting at index 1, as SQLite numbers them; the
   * statement is closed even when binding or reading throws.
   */
  private fun query(sql: String, vararg args: String): Single<List<PodcastItem>> =
      RxRoom.createSingle(__db, true, false) { _connection: SQLiteConnection ->
        val _stmt: SQLiteStatement = _connection.prepare(sql)
        try {
          args.forEachIndexed { index, arg -> _stmt.bindText(index + 1, arg) }
          readAll(_stmt)
        } finally {
          _stmt.close()
        }
      }

  /**
   * Column positions are looked up by name once before the loop, so the order SELECT * returns
   * does not matter; a missing column throws instead of reading the wrong field.
   */
  private fun readAll(_stmt: SQLiteStatement): List<PodcastItem> {
    val _cPodcastId = getColumnIndexOrThrow(_stmt, "podcastId")
    val _cHeader = getColumnIndexOrThrow(_stmt, "header")
    val _cTitle = getColumnIndexOrThrow(_stmt, "title")
    val _cDescription = getColumnIndexOrThrow(_stmt, "description")
    val _cPosterImage = getColumnIndexOrThrow(_stmt, "posterImage")
    val _cUrl = getColumnIndexOrThrow(_stmt, "url")
    val _cFilePath = getColumnIndexOrThrow(_stmt, "filePath")
    val _cShareUrl = getColumnIndexOrThrow(_stmt, "shareUrl")
    val _cDuration = getColumnIndexOrThrow(_stmt, "duration")
    val _cEpisode = getColumnIndexOrThrow(_stmt, "episode")
    val _cPublicationTime = getColumnIndexOrThrow(_stmt, "publicationTime")
    val _cUpdatedTime = getColumnIndexOrThrow(_stmt, "updatedTime")
    val _cCreatedDate = getColumnIndexOrThrow(_stmt, "createdDate")
    val _cIsQueued = getColumnIndexOrThrow(_stmt, "isQueued")
    val _cIsDownloaded = getColumnIndexOrThrow(_stmt, "isDownloaded")
    val _cIsRecentPlay = getColumnIndexOrThrow(_stmt, "isRecentPlay")
    val _result: MutableList<PodcastItem> = mutableListOf()
    // step returns false after the last row, so an empty result gives an empty list, never null.
    while (_stmt.step()) {
      _result.add(PodcastItem(
          podcastId = _stmt.getText(_cPodcastId),
          header = _stmt.getText(_cHeader),
          title = _stmt.getText(_cTitle),
          description = _stmt.getText(_cDescription),
          posterImage = _stmt.getText(_cPosterImage),
          url = _stmt.getText(_cUrl),
          filePath = _stmt.getText(_cFilePath),
          shareUrl = _stmt.getText(_cShareUrl),
          duration = _stmt.getLong(_cDuration).toInt(),
          episode = _stmt.getText(_cEpisode),
          publicationTime = _stmt.getText(_cPublicationTime),
          updatedTime = _stmt.getText(_cUpdatedTime),
          createdDate = _stmt.getLong(_cCreatedDate),
          isQueued = _stmt.getLong(_cIsQueued).toInt(),
          isDownloaded = _stmt.getLong(_cIsDownloaded).toInt(),
          isRecentPlay = _stmt.getLong(_cIsRecentPlay).toInt()
      ))
    }
    return _result
  }

  public companion object {
    /**
     * Positions 1 to 16 follow the column list of both the insert and the update SQL; Int fields
     * are widened to Long because SQLite binds integers as 64-bit values.
     */
    private fun bindAll(statement: SQLiteStatement, entity: PodcastItem) {
      statement.bindText(1, entity.podcastId)
      statement.bindText(2, entity.header)
      statement.bindText(3, entity.title)
      statement.bindText(4, entity.description)
      statement.bindText(5, entity.posterImage)
      statement.bindText(6, entity.url)
      statement.bindText(7, entity.filePath)
      statement.bindText(8, entity.shareUrl)
      statement.bindLong(9, entity.duration.toLong())
      statement.bindText(10, entity.episode)
      statement.bindText(11, entity.publicationTime)
      statement.bindText(12, entity.updatedTime)
      statement.bindLong(13, entity.createdDate)
      statement.bindLong(14, entity.isQueued.toLong())
      statement.bindLong(15, entity.isDownloaded.toLong())
      statement.bindLong(16, entity.isRecentPlay.toLong())
    }

    /**
     * Every entity field is a String, Int or Long, so no type converter is needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
