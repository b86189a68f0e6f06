package sg.com.selsadex.pdfdirector.models

import androidx.room.Entity
import java.io.File
import sg.com.selsadex.pdfdirector.domains.enums.Status

/**
 * One page PDF of a paper.
 */
@Entity(tableName = "pagetable")
class PageDownload : Download() {
    /** The page PDF is downloaded. */
    val isAvailable: Boolean
        get() = status == Status.COMPLETED && File(folderPath, filename).exists()
}
