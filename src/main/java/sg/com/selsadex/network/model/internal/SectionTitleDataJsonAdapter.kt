/*
 * Converts SectionTitleData to and from a JSON object with the keys title, hasCategoryListing,
 * link and sash. Each value goes through an adapter taken from the Moshi instance when the adapter
 * is built. While reading, a bit mask records which keys appeared. When all four appeared, the
 * plain constructor is called; otherwise a reflective constructor that takes the mask fills each
 * absent property with its declared default. Writing emits all four keys in a fixed order.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SectionTitleDataJsonAdapter(moshi: Moshi) : JsonAdapter<SectionTitleData>() {
    /**
     * The order of these names sets the indices that selectName returns in fromJson, so reordering
     * them requires reordering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title",
            "hasCategoryListing", "link", "sash")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "hasCategoryListing")

    private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java,
            emptySet(), "link")

    private val nullableSashAdapter: JsonAdapter<Sash?> = moshi.adapter(Sash::class.java,
            emptySet(), "sash")

    @Volatile
    private var constructorRef: Constructor<SectionTitleData>? = null

    override fun fromJson(reader: JsonReader): SectionTitleData {
        // All bits start set and each key read clears its own bit, so a bit still set means the
        // key was absent and its default applies; e.g. JSON with only title and link leaves -1 &
        // ~1 & ~4 = 0xfffffffa.
        var mask0 = -1
        var title: String? = null
        var hasCategoryListing: Boolean? = false
        var link: Link? = null
        var sash: Sash? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // The property is a non-null Boolean, so a JSON null here raises an error
                    // instead of being stored.
                    hasCategoryListing = booleanAdapter.fromJson(reader) ?: throw 
                            Util.unexpectedNull("hasCategoryListing", "hasCategoryListing", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    link = nullableLinkAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    sash = nullableSashAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equals 0xfffffff0 only when bits 0 to 3 are all cleared, meaning every key was present.
        if (mask0 == 0xfffffff0.toInt()) {
            return SectionTitleData(title, hasCategoryListing!!, link, sash)
        }
        // The constructor is looked up once and cached in the volatile field. Its trailing int
        // receives the mask, and its marker parameter receives null.
        val localConstructor: Constructor<SectionTitleData> = this.constructorRef ?:
                SectionTitleData::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaPrimitiveType, Link::class.java, Sash::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(title, hasCategoryListing, link, sash, mask0,
                null)
    }

    override fun toJson(writer: JsonWriter, value_: SectionTitleData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("hasCategoryListing")
        booleanAdapter.toJson(writer, value_.hasCategoryListing)
        writer.name("link")
        nullableLinkAdapter.toJson(writer, value_.link)
        writer.name("sash")
        nullableSashAdapter.toJson(writer, value_.sash)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("SectionTitleData").append(')')
        }
}
