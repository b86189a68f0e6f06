/*
 * Converts VideoData to and from a JSON object, handing each property to a Moshi adapter obtained
 * once in the constructor. Reading walks the object's keys, stores each recognised value in a
 * local and clears that property's bit in a mask. When all nine properties arrive, the primary
 * constructor is called directly. Otherwise a constructor looked up by reflection receives the
 * mask, so the missing properties take their declared defaults. Writing emits all nine keys in a
 * fixed order.
 */
package sg.com.selsadex.android.card.models

import com.brightcove.player.model.Video
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoDataJsonAdapter(moshi: Moshi) : JsonAdapter<VideoData>() {

    /**
     * Key order here sets the index that selectName returns, and both the branches in fromJson and
     * the mask bits (index n uses bit 1 shl n) depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "videoId", "caption", "title", "posterImage", "url",
        "provider", "duration", "brightcoveVideo", "videoSection"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "videoId")
    private val videoProviderAdapter: JsonAdapter<VideoProvider> =
        moshi.adapter(VideoProvider::class.java, emptySet(), "provider")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "duration")
    private val nullableVideoAdapter: JsonAdapter<Video?> =
        moshi.adapter(Video::class.java, emptySet<Annotation>(), "brightcoveVideo")
    private val nullableVideoSectionAdapter: JsonAdapter<VideoSection?> =
        moshi.adapter(VideoSection::class.java, emptySet(), "videoSection")

    /**
     * Caches the defaults-aware constructor after its first lookup; concurrent first calls may
     * each look it up, which yields an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<VideoData>? = null

    override fun fromJson(reader: JsonReader): VideoData {
        var videoId: String? = null
        var caption: String? = null
        var title: String? = null
        var posterImage: String? = null
        var url: String? = null
        var provider: VideoProvider? = null
        var duration: Int? = 0
        var brightcoveVideo: Video? = null
        var videoSection: VideoSection? = null
        // Each property read clears its bit; bits still set select the constructor defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown key; a repeated
            // key overwrites the earlier value, and its bit is already cleared.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any non-nullable property throws through Util.unexpectedNull
                    // instead of falling back to the default.
                    videoId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("videoId", "videoId", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    caption = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("caption", "caption", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    posterImage = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("posterImage", "posterImage", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    provider = videoProviderAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("provider", "provider", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    duration = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("duration", "duration", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    // Only this key and videoSection accept JSON null; the null is stored and the
                    // bit is still cleared, so an explicit null replaces the default.
                    brightcoveVideo = nullableVideoAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    videoSection = nullableVideoSectionAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                -1 -> {
                    // An unknown key is skipped together with its whole value, so extra fields in
                    // the input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFE00 has the low nine bits cleared, meaning every property was read, so the casts
        // below succeed and no defaults are needed.
        if (mask == 0xFFFFFE00.toInt()) {
            return VideoData(
                videoId as String,
                caption as String,
                title as String,
                posterImage as String,
                url as String,
                provider as VideoProvider,
                duration!!,
                brightcoveVideo,
                videoSection
            )
        }

        // The extra Int parameter carries the mask, and the marker parameter selects Kotlin's
        // defaults constructor instead of the primary one.
        val constructor = constructorRef ?: VideoData::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            VideoProvider::class.java,
            Int::class.javaPrimitiveType,
            Video::class.java,
            VideoSection::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // Example: input with only videoId and title clears bits 0x1 and 0x4, leaving mask
        // 0xFFFFFFFA, so the other seven properties take their defaults and the null or zero
        // values passed for them are ignored.
        return constructor.newInstance(
            videoId,
            caption,
            title,
            posterImage,
            url,
            provider,
            duration,
            brightcoveVideo,
            videoSection,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: VideoData?) {
        // Rejects a null value instead of writing JSON null; the message points callers to the
        // nullSafe wrapper for that case.
        val data = value_ ?: throw java.lang.NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("videoId")
        stringAdapter.toJson(writer, data.videoId)
        writer.name("caption")
        stringAdapter.toJson(writer, data.caption)
        writer.name("title")
        stringAdapter.toJson(writer, data.title)
        writer.name("posterImage")
        stringAdapter.toJson(writer, data.posterImage)
        writer.name("url")
        stringAdapter.toJson(writer, data.url)
        writer.name("provider")
        videoProviderAdapter.toJson(writer, data.provider)
        writer.name("duration")
        intAdapter.toJson(writer, data.duration)
        writer.name("brightcoveVideo")
        nullableVideoAdapter.toJson(writer, data.brightcoveVideo)
        writer.name("videoSection")
        nullableVideoSectionAdapter.toJson(writer, data.videoSection)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VideoData)"
}
