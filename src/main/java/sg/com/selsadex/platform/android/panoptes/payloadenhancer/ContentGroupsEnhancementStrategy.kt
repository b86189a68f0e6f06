package sg.com.selsadex.platform.android.panoptes.payloadenhancer

import java.net.URI
import java.net.URISyntaxException
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.panoptes.core.payload.InternalPayloadKey

/**
 * A [PayloadEnhancementStrategy] that maps directory names from the path of the "url"
 * field in the payload to "content_group" fields.
 *
 * The first directory is skipped and at most the next 3 are mapped to
 * "content_group", "content_group2" and "content_group3", lowercased.
 * If fewer than two directories are present, or the URL is blank or invalid,
 * the groups are built from the level 2 site name and chapter instead.
 */
internal class ContentGroupsEnhancementStrategy(private val logger: AndroidLogger) :
    PayloadEnhancementStrategy {

    companion object {
        private const val TAG = "Panoptes"
        private const val MAX_CONTENT_GROUPS = 3
    }

    override suspend fun enhance(payload: Map<String, Any>): Map<String, Any> {
        // A missing or non-string url leaves the payload's content unchanged.
        val url = payload[InternalPayloadKey.Url.value] as? String ?: return payload.plus(emptyMap())

        // Blank URLs skip parsing and use the site name and chapter.
        if (url.isBlank()) return payload.plus(buildFallbackMap(payload))

        // Only URISyntaxException is caught; any other exception propagates to the caller.
        val enhancedMap = try {
            mapContentGroupsFromUrlDirectories(url, payload)
        } catch (e: URISyntaxException) {
            logger.withTag(TAG).error(e, "Failed to extract content groups from URL: $url")
            buildFallbackMap(payload)
        }

        return payload.plus(enhancedMap)
    }

    private fun mapContentGroupsFromUrlDirectories(
        url: String,
        originalPayload: Map<String, Any>
    ): Map<String, String> {
        // Whitespace is removed before parsing, since URI rejects spaces. Example: path
        // "/news/Singapore/Politics/story-1" gives directories [news, Singapore, Politics,
        // story-1].
        val path = URI(url.replace("\\s".toRegex(), "")).path.orEmpty()
        val directories = path
            .split("/")
            .filter { it.isNotEmpty() }

        // The first directory is skipped; a single directory yields no groups
        val contentGroupValues = (if (directories.size > 1) directories.drop(1) else emptyList())
            .take(MAX_CONTENT_GROUPS)

        // In that example the groups are singapore, politics and story-1. A path with one
        // directory or none falls back.
        return if (contentGroupValues.isNotEmpty()) {
            contentGroupValues.withIndex().associate { (index, value) ->
                val key = if (index == 0) "content_group"
                else "content_group${index + 1}"
                // Index 0 maps to "content_group", index 1 to "content_group2" and index 2 to
                // "content_group3".
                key to value.lowercase()
            }
        } else {
            buildFallbackMap(originalPayload)
        }
    }

    /**
     * Builds content groups from [InternalPayloadKey.Level2SiteName] and, if it is present,
     * [InternalPayloadKey.Chapter1].
     *
     * @return A map with the lowercased values, or an empty map if the site name is missing or blank.
     */
    private fun buildFallbackMap(originalPayload: Map<String, Any>): Map<String, String> {
        val level2SiteName =
            originalPayload.nonBlankString(InternalPayloadKey.Level2SiteName.value)
        val chapter1 = originalPayload.nonBlankString(InternalPayloadKey.Chapter1.value)

        // Chapter1 is ignored unless a non-blank site name exists; with no site name the map is
        // empty and nothing is added.
        return buildMap {
            level2SiteName?.let {
                this["content_group"] = it.lowercase()
                chapter1?.let { value ->
                    this["content_group2"] = value.lowercase()
                }
            }
        }
    }

    private fun Map<String, Any>.nonBlankString(key: String): String? {
        return (this[key] as? String)?.takeIf { it.isNotBlank() }
    }
}
