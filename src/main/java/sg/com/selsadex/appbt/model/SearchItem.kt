package sg.com.selsadex.appbt.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A past search (table `loadSearch`), newest first by [createdDate]. */
@Entity(tableName = "loadSearch")
data class SearchItem(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val query: String?,
    val createdDate: Long,
    val username: String?
) {
    constructor(query: String) : this(0, query, System.currentTimeMillis(), "")
}
