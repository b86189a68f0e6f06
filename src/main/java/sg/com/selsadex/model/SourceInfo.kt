/*
 * Names a directory and a filename, and both stay empty strings unless they are set.
 */
package sg.com.selsadex.model

data class SourceInfo(
    var directory: String = "",
    var filename: String = ""
)
