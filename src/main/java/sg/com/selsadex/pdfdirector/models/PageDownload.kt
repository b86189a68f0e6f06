package sg.com.selsadex.pdfdirector.models

import androidx.room.Entity

/**
 * One page PDF of a paper.
 */
@Entity(tableName = "pagetable")
class PageDownload : Download()
