package sg.com.selsadex.appbt.domains.enums

/** What a row of the sections list is: a section, or the entry that opens the bookmarks. */
enum class SectionItemType {
    DEFAULT,
    BOOKMARKS
}
