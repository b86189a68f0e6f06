/*
 * Converts VideoSection to and from a JSON object with the keys "name" and "playlistId", using one
 * Moshi string adapter for both values. fromJson records which keys it has read in a bit mask.
 * When both keys are present it calls the primary constructor. Otherwise it calls a reflectively
 * found constructor that takes that mask. toJson writes both keys in a fixed order.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoSectionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoSection>() {

    /**
     * selectName returns an index into this list, so 0 means "name" and 1 means "playlistId"; the
     * when branches below rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "playlistId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    @Volatile
    private var constructorRef: Constructor<VideoSection>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("VideoSection").append(')')
    }

    override fun fromJson(reader: JsonReader): VideoSection {
        var name: String? = null
        var playlistId: String? = null
        // All bits start set. Reading "name" clears bit 0 and reading "playlistId" clears bit 1,
        // so a bit still set marks a key missing from the JSON. A repeated key overwrites the
        // value and leaves the mask as it was.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here rather than falling back to the
                    // missing-key path.
                    name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    playlistId = this.stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("playlistId", "playlistId", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                    continue
                }
            }
        }
        reader.endObject()
        // Both fields present: call the primary constructor directly
        return if (mask0 == 0xfffffffc.toInt()) {
            VideoSection(
                name = name as String,
                playlistId = playlistId as String
            )
        } else {
            // Example: {"name":"A"} leaves mask0 at -1 and ~1 = -2, not -4, so this branch passes
            // playlistId as null with bit 1 still set.
            val localConstructor = this.constructorRef ?:
            VideoSection::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // Call the synthetic constructor with the collected arguments
            localConstructor.newInstance(
                name,
                playlistId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: VideoSection?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("playlistId")
        this.stringAdapter.toJson(writer, value_.playlistId)
        writer.endObject()
    }
}
