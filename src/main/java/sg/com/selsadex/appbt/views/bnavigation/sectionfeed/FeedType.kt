/*
 * Maps numeric feed-type codes to named cases; the codes are not contiguous.
 */
package sg.com.selsadex.appbt.views.bnavigation.sectionfeed

enum class FeedType(val value: Int) {
    DEFAULT(0),
    HOME(1),
    CATEGORY(2),
    DISCOVER(3),
    LATEST(4),
    AUTHOR(5),
    KEYWORD(6),
    SEARCH_CATEGORY(10),
    VIEWPAGER_HOME(12),
    CATEGORY_BY_PATH(13),
    TAG_NAME(14),
    BH_HOME(15),
    BH_PLAY(16),
    BH_VIDEO_PLAYLIST(17);

    companion object {
        /**
         * Checks every case in turn, and any code with no match, such as 7 or 11, returns DEFAULT
         * instead of throwing.
         */
        fun parse(param: Int): FeedType {
            for (type in values()) {
                if (type.value == param) {
                    return type
                }
            }
            return DEFAULT
        }
    }
}
