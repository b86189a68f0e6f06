package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/** A stored e-paper cover (table paperboyIssues): the remote image, its local copy, the issue date and the publication. */
@Entity(tableName = "paperboyIssues")
data class RemoteBookmark(
    @PrimaryKey val id: Int,
    val coverImageUri: String,
    val coverImagePath: String,
    val publishedDate: Date,
    val pub: String,
)
