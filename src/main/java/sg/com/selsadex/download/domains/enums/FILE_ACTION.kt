package sg.com.selsadex.download.domains.enums

/**
 * What to do when the target file name is taken: INCREMENT picks "name (1).ext", REPLACE deletes
 * the existing file.
 */
enum class FILE_ACTION {
    INCREMENT,
    REPLACE
}
