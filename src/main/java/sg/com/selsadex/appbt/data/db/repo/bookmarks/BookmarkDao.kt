/*
 * Room data access for the bookmarks table: inserts that overwrite on conflict, a row count, a
 * lookup by article id, a newest-first listing and a delete by article id.
 */
package sg.com.selsadex.appbt.data.db.repo.bookmarks

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.reactivex.Single

import sg.com.selsadex.appbt.model.BookmarkItem

@Dao
interface BookmarkDao{

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addBookMark(bookMarkItem: BookmarkItem)

    @Query("SELECT count(*) FROM bookmarks")
    fun getBookmarksCount(): Single<Int>

    @Query("SELECT * FROM bookmarks where articleId = :articleId")
    fun getBookmark(articleId: String): Single<List<BookmarkItem>>

    @Query("SELECT * FROM bookmarks ORDER BY createdDate DESC")
    fun loadAllBookMarks() : Single<List<BookmarkItem>>

    /**
     * This blocks the calling thread, which is why callers wrap it in a Single on the io
     * scheduler, and deleting an id that has no row does nothing.
     */
    @Query("DELETE FROM bookmarks where articleId = :articleId ")
    fun removeBookMark(articleId:String)
}
