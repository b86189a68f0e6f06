/*
 * Converts SearchCategory to and from a JSON object whose string fields are feed and keyword,
 * using Moshi. fromJson walks the object's keys and records each property it reads in a bitmask.
 * When both properties were read, it builds the object directly. Otherwise it uses a cached
 * reflective defaults constructor. toJson always writes both fields.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchCategory>() {

    /**
     * selectName returns the index in this list, so 0 is feed and 1 is keyword. Reordering the
     * names breaks the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "feed", "keyword"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "feed")

    /**
     * Holds the reflective constructor after the first lookup. Concurrent first calls may each
     * look it up and store it.
     */
    @Volatile
    private var constructorRef: Constructor<SearchCategory>? = null

    public override fun fromJson(reader: JsonReader): SearchCategory {
        var feed: String? = null
        var keyword: String? = null
        // Each property read clears its bit; any bit left set falls back to the defaults constructor
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of falling back to a default. A
                    // repeated key overwrites the earlier value.
                    feed = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feed",
                        "feed", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    keyword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keyword",
                        "keyword", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 and 1 leaves 0xfffffffc, so both locals are non-null here.
        if (mask0 == 0xfffffffc.toInt()) {
            return SearchCategory(feed!!, keyword!!)
        }
        val localConstructor: Constructor<SearchCategory> = this.constructorRef ?:
            SearchCategory::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // A bit still set, as in mask -2 after reading only feed, makes the Kotlin synthetic
        // constructor use keyword's default.
        return localConstructor.newInstance(feed, keyword, mask0, null)
    }

    public override fun toJson(writer: JsonWriter, value: SearchCategory?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("feed")
        stringAdapter.toJson(writer, value.feed)
        writer.name("keyword")
        stringAdapter.toJson(writer, value.keyword)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SearchCategory")
        append(')')
    }
}
