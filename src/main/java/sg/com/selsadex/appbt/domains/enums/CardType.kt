/*
 * Pairs each card layout with a fixed integer code and turns a code back into a layout by scanning
 * every entry. Codes are not contiguous and are not declared in order:
 * CONTAINER_PURE_CAROUSEL(110) sits before CONTAINER_HORIZONTAL(101). So an entry's ordinal is not
 * its code.
 */
package sg.com.selsadex.appbt.domains.enums

enum class CardType(private val value: Int) {
    DEFAULT(0),
    PLAIN(1),
    PLAIN_IMAGE(2),
    IMAGE(3),
    FULL_IMAGE(4),
    SECTION_TITLE(5),
    HOME_IMAGE(6),
    ALERTS(8),
    REMOTE_CONFIG_WIDGET(9),
    VIDEO(10),
    BOOKMARK_ITEM(11),
    FEATURED_OPINION(12),
    REGULAR_OPINION(13),
    SEARCH(14),
    AUTHOR_PROFILE(15),
    SECTION_FOOTER(16),
    HOME_READ_MORE(17),
    HOME_FEEDBACK_CARD(18),
    FEATURED_WIDE(20),
    FEATURED_MEDIUM(21),
    FEATURED_SMALL(22),
    SUMMARY_SMALL(23),
    MINI(24),
    MINOR(25),
    FEATURED_SUMMARY_SMALL(26),
    MEDIUM(27),
    FEATURED_FULL(28),
    FEATURED_SUMMARY_MEDIUM(29),
    FEATURED_SUMMARY_FULL(30),
    STANDARD_MEDIUM_STACKED(31),
    STANDARD_MEDIUM(32),
    STANDARD_SUMMARY_FULL(33),
    VIDEO_MEDIUM(34),
    FEATURED_VIDEO(35),
    FEATURED_VIDEO_FULL(36),
    PODCAST(37),
    AUTOPLAY_VIDEO(38),
    FEATURED_PODCAST_EPISODE_FULL(39),
    META_DATA(40),
    META_DATA_TABLET(41),
    CONTAINER_CAROUSEL(100),
    CONTAINER_PURE_CAROUSEL(110),
    CONTAINER_HORIZONTAL(101),
    WEB_VIEW_BANNER(102),
    STACK(103),
    CONTAINER_PODCAST_QUEUED(104),
    CONTAINER_PODCAST_DOWNLOAD(105),
    END_OF_FEED(900),
    DISCOVER(200),
    ADS(999),
    HOME_NEWS_LETTER_WIDGET(1000),
    INVALID(-1);

    fun toInt(): Int {
        return value
    }

    companion object {
        /**
         * Codes must stay unique, because the first match wins.
         */
        fun toType(value: Int): CardType {
            for (type in values()) {
                if (type.toInt() == value) {
                    return type
                }
            }
            // An unmatched code such as 7 yields DEFAULT, not INVALID. INVALID comes back only for
            // an explicit -1.
            return DEFAULT
        }
    }
}
