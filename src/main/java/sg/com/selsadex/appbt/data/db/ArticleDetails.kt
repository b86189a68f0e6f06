/*
 * Room row for a cached article, keyed by an integer id, holding its feed, URL and section. The
 * update time is stored through DateTypeConverter as epoch milliseconds.
 */
package sg.com.selsadex.appbt.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import java.sql.Date

@Entity(
    tableName = "article_details",
)
data class ArticleDetails(
    @PrimaryKey
    val id: Int = 0,

    @ColumnInfo(name = "documented_id")
    val documentedId: String = "",

    @ColumnInfo(name = "article_feed")
    val articleFeed: String = "",

    @ColumnInfo(name = "article_url")
    val articleUrl: String = "",

    @ColumnInfo(name = "updated_time")
    @TypeConverters(DateTypeConverter::class)
    val updatedTime: Date,

    val section: String,
)
