/*
 * Implements BookmarkDao on a RoomDatabase. Writes go through two statement adapters, one for
 * insert-or-replace and one for delete by id. Both reads share readAll, which maps result columns
 * by name into Bookmark objects. performBlocking runs the writes inside a transaction and the
 * publication query as a read-only call. getAllBookmarksFlow uses createFlow over BookmarkData, so
 * it re-queries whenever Room sees that table change.
 */
package com.valtalia.bookmark

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.valtalia.bookmark.data.Bookmark
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for the BookmarkData table, in the form Room's compiler gives it (kapt is not in the build).
 */
internal class BookmarkDao_Impl(private val __db: RoomDatabase) : BookmarkDao {
  private val __converters = BookmarkConverters()

  private val __insertAdapter = object : EntityInsertAdapter<Bookmark>() {
    // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks the next AUTOINCREMENT id, while
    // any other id replaces that row. Example: a new Bookmark with id 0 gets a fresh id, but one
    // read back with id 7 overwrites row 7.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `BookmarkData` (`type`,`publicationName`,`refId`,`title`,`subTitle`,`date`," +
            "`pageNumber`,`thumbImageName`,`dateString`,`issueName`,`issueURL`,`issueId`,`thumbPath`,`id`) " +
            "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"

    protected override fun bind(statement: SQLiteStatement, entity: Bookmark) {
      // Bind indexes are 1-based and follow the column order in createQuery. Changing one without
      // the other writes fields into the wrong columns.
      bindText(statement, 1, __converters.fromType(entity.type))
      bindText(statement, 2, entity.publicationName)
      bindText(statement, 3, entity.refId)
      bindText(statement, 4, entity.title)
      bindText(statement, 5, entity.subTitle)
      val date = entity.date
      // date is a nullable Long, so null has to go through bindNull rather than bindLong.
      if (date == null) statement.bindNull(6) else statement.bindLong(6, date)
      bindText(statement, 7, entity.pageNumber)
      bindText(statement, 8, entity.thumbImageName)
      bindText(statement, 9, entity.dateString)
      bindText(statement, 10, entity.issueName)
      bindText(statement, 11, entity.issueURL)
      bindText(statement, 12, entity.issueId)
      bindText(statement, 13, entity.thumbPath)
      // Bound last so it lands in the nullif slot.
      statement.bindLong(14, entity.id)
    }
  }

  private val __deleteAdapter = object : EntityDeleteOrUpdateAdapter<Bookmark>() {
    protected override fun createQuery(): String = "DELETE FROM `BookmarkData` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: Bookmark) {
      statement.bindLong(1, entity.id)
    }
  }

  override fun insert(bookmark: Bookmark): Long =
      performBlocking(__db, false, true) { connection -> __insertAdapter.insertAndReturnId(connection, bookmark) }

  override fun delete(bookmark: Bookmark) {
    // Matches on id alone and ignores the other fields. An id with no row changes nothing.
    performBlocking(__db, false, true) { connection -> __deleteAdapter.handle(connection, bookmark) }
  }

  override fun getAllBookmarksFlow(): Flow<List<Bookmark>> =
      createFlow(__db, false, arrayOf("BookmarkData")) { connection ->
        val stmt = connection.prepare("SELECT * FROM BookmarkData ORDER BY id")
        // The statement is closed even when reading fails.
        try { readAll(stmt) } finally { stmt.close() }
      }

  override fun getBookmarksForPublication(publicationName: String): List<Bookmark> =
      performBlocking(__db, true, false) { connection ->
        val stmt = connection.prepare("SELECT * FROM BookmarkData WHERE publicationName = ? ORDER BY id")
        try {
          stmt.bindText(1, publicationName)
          readAll(stmt)
        } finally { stmt.close() }
      }

  private fun bindText(statement: SQLiteStatement, index: Int, value: String?) {
    if (value == null) statement.bindNull(index) else statement.bindText(index, value)
  }

  private fun readAll(stmt: SQLiteStatement): List<Bookmark> {
    // Maps column names to indexes once per query, so reads don't depend on column order. getValue
    // throws if an expected column is missing from the result.
    val names = (0 until stmt.getColumnCount()).associateBy { stmt.getColumnName(it) }
    fun text(name: String): String? = names.getValue(name).let { if (stmt.isNull(it)) null else stmt.getText(it) }
    val result = mutableListOf<Bookmark>()
    // step() moves to the next row and returns false after the last, so an empty result gives an
    // empty list.
    while (stmt.step()) {
      val date = names.getValue("date").let { if (stmt.isNull(it)) null else stmt.getLong(it) }
      result.add(Bookmark(__converters.toType(text("type")), text("publicationName"), text("refId"), text("title"),
          text("subTitle"), date, text("pageNumber"), text("thumbImageName"), text("dateString"), text("issueName"),
          text("issueURL"), text("issueId"), text("thumbPath"), stmt.getLong(names.getValue("id"))))
    }
    return result
  }

  companion object {
    /**
     * This DAO declares no converter classes to supply, and its BookmarkConverters is created
     * directly.
     */
    fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
