package sg.com.selsadex.appbt.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A bookmarked article (table `bookmarks`): its id, its card as JSON and when it was bookmarked. */
@Entity(tableName = "bookmarks")
data class BookmarkItem(
    @PrimaryKey val articleId: String,
    val cardItem: String?,
    val createdDate: Long
)
