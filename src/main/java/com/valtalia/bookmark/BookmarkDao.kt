/*
 * Room access to the BookmarkData table. insert and delete take whole entities: insert replaces
 * any row with the same id and returns the row id.
 */
package com.valtalia.bookmark

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valtalia.bookmark.data.Bookmark
import kotlinx.coroutines.flow.Flow

@Dao
interface BookmarkDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bookmark: Bookmark): Long

    @Delete
    fun delete(bookmark: Bookmark)

    /**
     * The flow emits again whenever the table changes.
     */
    @Query("SELECT * FROM BookmarkData ORDER BY id")
    fun getAllBookmarksFlow(): Flow<List<Bookmark>>

    /**
     * A blocking one-shot read, ordered by id, so for generated ids the oldest insert comes first.
     */
    @Query("SELECT * FROM BookmarkData WHERE publicationName = :publicationName ORDER BY id")
    fun getBookmarksForPublication(publicationName: String): List<Bookmark>
}
