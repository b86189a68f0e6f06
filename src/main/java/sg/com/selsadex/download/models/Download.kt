/*
 * Room entity for one download row, keyed by default on its request's id. Mutable columns hold
 * size, names, namespace and state. The file and tempFile properties resolve the stored names
 * against the request's folder path.
 */
package sg.com.selsadex.download.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.File
import sg.com.selsadex.download.domains.enums.STATE

@Entity(tableName = "download")
data class Download constructor(
    @ColumnInfo(name = "request") val request: Request,
    @PrimaryKey
    @ColumnInfo(name = "id") val id: String = request.id,
) {
    @ColumnInfo(name = "dateCreated")
    var dateCreated: Long = 0L
    /**
     * The column is named totalFileSize while the property is fileSize, so queries must use the
     * column name.
     */
    @ColumnInfo(name = "totalFileSize")
    var fileSize: Long = 0L
    @ColumnInfo(name = "fileName")
    var fileName: String = ""
    @ColumnInfo(name = "tempFileName")
    var tempFileName: String = ""
    @ColumnInfo(name = "state")
    var state: STATE = STATE.IDLE
    @ColumnInfo(name = "namespace")
    var namespace: String = ""

    val file: File
        get() = File(request.folderPath, fileName)

    val tempFile: File
        get() = File(request.folderPath, tempFileName)
}
