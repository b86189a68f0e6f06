/*
 * Converts podcasts to and from the map the Dart side exchanges. Integer flag columns become
 * Booleans, and missing or mistyped map values fall back to defaults.
 */
package unnamed

/** A podcast as the map the Dart side reads. */
object PodcastMapper {
    /**
     * A flag maps to true only when it equals 1, so a stored 2 is sent as false.
     */
    fun toMap(podcast: Podcast): Map<String, Any?> = with(podcast) {
        mapOf(
            "podcastId" to podcastId, "header" to header, "title" to title, "description" to description,
            "posterImage" to posterImage, "url" to url, "shareUrl" to shareUrl, "duration" to duration,
            "episode" to episode, "publicationTime" to publicationTime, "updatedTime" to updatedTime,
            "createdDate" to createdDate, "isQueued" to (isQueued == 1), "isDownloaded" to (isDownloaded == 1),
            "isRecentPlay" to (isRecentPlay == 1), "filePath" to filePath, "isFirst" to (isFirst == 1),
            "isLast" to (isLast == 1), "position" to position, "programName" to programName,
        )
    }

    /** Builds a podcast from the Dart side's map; absent values are empty or zero. */
    fun fromMap(map: Map<String, Any?>): Podcast {
        // Absent or non-string values become "".
        fun text(key: String) = map[key] as? String ?: ""
        // Any Number is accepted and truncated to Int, e.g. 3.9 gives 3.
        fun number(key: String) = (map[key] as? Number)?.toInt() ?: 0
        // Only the Boolean true gives 1; the string "true" or the number 1 give 0.
        fun flag(key: String) = if (map[key] == true) 1 else 0
        // Arguments are positional in Podcast's constructor order. A missing createdDate takes the
        // current time, so two conversions of the same map can differ.
        return Podcast(
            text("podcastId"), text("header"), text("title"), text("description"), text("posterImage"), text("url"),
            text("shareUrl"), number("duration"), text("episode"), text("publicationTime"), text("updatedTime"),
            (map["createdDate"] as? Number)?.toLong() ?: System.currentTimeMillis(), flag("isQueued"),
            flag("isDownloaded"), flag("isRecentPlay"), text("filePath"), flag("isFirst"), flag("isLast"),
            number("position"), text("programName"),
        )
    }
}
