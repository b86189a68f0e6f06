/*
 * Shared Room column mapping for download records: an abstract base whose fields carry fixed
 * column names, which subclasses inherit. Fields default to empty strings, zero, and Status.IDLE.
 */
package sg.com.selsadex.pdfdirector.models

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey
import sg.com.selsadex.pdfdirector.domains.enums.Status

abstract class Download(
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = false)
    var downloadId: String = "",

    @ColumnInfo(name = "publication")
    var publication: String = "",

    @ColumnInfo(name = "date")
    var date: String = "",

    @ColumnInfo(name = "folderPath")
    var folderPath: String = "",

    @ColumnInfo(name = "filename")
    var filename: String = "",

    @ColumnInfo(name = "createdDate")
    var createdDate: Long = 0L,

    @ColumnInfo(name = "version")
    var version: String = "",

    @ColumnInfo(name = "status")
    var status: Status = Status.IDLE,
)
