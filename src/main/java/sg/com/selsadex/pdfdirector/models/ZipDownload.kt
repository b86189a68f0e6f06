package sg.com.selsadex.pdfdirector.models

import androidx.room.Entity
import java.io.File
import sg.com.selsadex.pdfdirector.domains.enums.Status

/**
 * The master zip of one paper (publication and date).
 */
@Entity(tableName = "ziptable")
class ZipDownload : Download() {
    /** The paper is downloaded and unpacked in its folder. */
    val isAvailable: Boolean
        get() = status == Status.COMPLETED && File(folderPath).exists()

    /** The paper was marked for removal. */
    val isDelete: Boolean
        get() = status == Status.DELETE
}
