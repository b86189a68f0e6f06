/*
 * Named SimpleDateFormat patterns; the datetime helpers read an entry's pattern property, so
 * callers pass an entry instead of a raw string.
 */
package sg.com.selsadex.platform.android.commonutil.datetime

enum class FormatPattern(val pattern: String) {
    DayMonth("dd MMM"),
    HourMinutesMilitary("HH:mm"),
    HourMinutesWithAMPM("hh:mm a"),
    YearMonthDay("yyyy-MM-dd"),
    Horoscope("dd MMM yyyy - hh:mm"),
    ArticlePublished("yyyy-MM-dd HH:mm:ss"),
    BhArticlePublished("MMM dd, yyyy | hh:mm a"),
    BtVideoArticlePublishedOrUpdated("MMM dd, yyyy hh:mm a"),
    BtArticleUpdated("MMM dd, yyyy - hh:mm a"),
    Feed("MMM dd, yyyy"),
    /**
     * No space before the marker, so the time ends like "09:30am"; timeAgoWithLowercaseAMPM uses
     * this pattern by default.
     */
    FeedWithAMPM("MMM dd, yyyy, hh:mma"),
    FeedRefreshUpdated("HH:mm:ss, MMMM dd yyyy"),
    /**
     * The quoted 'Z' is a literal letter, so the offset comes only from the formatter's TimeZone.
     */
    ISO8601("yyyy-MM-dd'T'HH:mm:ss'Z'"),
    NeuronEvent("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
    PdfFilePrefix("yyyyMMdd"),
    EPaperCover("EEE, dd MMM"),
    EPaperMainCover("EEEE MMM dd, yyyy"),
    BhEPaperMainCover("EEEE, MMMM dd, yyyy"),
    PodcastEpisodePublished("MMMM dd, yyyy"),
    BhVideoPublished("MMMM dd, yyyy"),
    GenericTimestamp("yyyyMMdd_HHmmss"),
    CueEPaperMainCoverDayOfWeek("EEEE"),
    CueEPaperMainCoverDate("MMMM dd yyyy"),
}
