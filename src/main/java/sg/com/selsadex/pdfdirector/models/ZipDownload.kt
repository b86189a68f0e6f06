package sg.com.selsadex.pdfdirector.models

import androidx.room.Entity

/**
 * The master zip of one paper (publication and date).
 */
@Entity(tableName = "ziptable")
class ZipDownload : Download()
