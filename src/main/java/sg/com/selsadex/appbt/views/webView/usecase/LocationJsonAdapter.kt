/*
 * Converts Location to and from JSON by hand, matching keys by position in a fixed name list and
 * writing all six keys in a fixed order. While reading, a bit mask records which keys appeared, so
 * fromJson can tell a missing key from an explicit null. Defaults then fill only the missing ones.
 * The reflective constructor needed for that path is looked up lazily and cached.
 */
package sg.com.selsadex.appbt.views.webView.usecase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class LocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Location>() {

    /**
     * Volatile so a constructor cached by one thread is visible to others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Location>? = null
    /**
     * selectName returns the index in this list, and the when branches in fromJson match on that
     * index, so the order must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "open_url",
        "open_article",
        "open_tag",
        "open_login_page",
        "open_register_page",
        "open_subscribe_page"
    )
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "open_url")
    private val nullableOpenTagAdapter: JsonAdapter<OpenTag> =
        moshi.adapter(OpenTag::class.java, emptySet(), "open_tag")

    override fun fromJson(reader: JsonReader): Location {
        var openUrl: String? = null
        var openArticle: String? = null
        var openTag: OpenTag? = null
        var openLoginPage: String? = null
        var openRegisterPage: String? = null
        var openSubscribePage: String? = null
        // Starts with all 32 bits set. Each key read clears its own bit, from open_url at bit 0 to
        // open_subscribe_page at bit 5, even when its value is JSON null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra JSON fields do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    openUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0001.inv()
                }
                1 -> {
                    openArticle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0002.inv()
                }
                2 -> {
                    openTag = nullableOpenTagAdapter.fromJson(reader)
                    mask = mask and 0x0004.inv()
                }
                3 -> {
                    openLoginPage = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0008.inv()
                }
                4 -> {
                    openRegisterPage = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0010.inv()
                }
                5 -> {
                    openSubscribePage = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0020.inv()
                }
            }
        }
        reader.endObject()
        // All six fields present: use the primary constructor, else the defaults-mask one
        return if (mask == 0xffffffc0.toInt()) {
            Location(
                openUrl,
                openArticle,
                openTag,
                openLoginPage,
                openRegisterPage,
                openSubscribePage
            )
        } else {
            // Stored in constructorRef so later partial objects skip the reflective search. The
            // trailing int parameter receives the mask, and the marker parameter receives null.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Location> =
                this.constructorRef ?: Location::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    OpenTag::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Example: JSON with only open_url and open_tag clears bits 0 and 2, giving mask
            // 0xfffffffa. Those two values are kept as read, and defaults apply to the four fields
            // whose bits are still set.
            localConstructor.newInstance(
                openUrl,
                openArticle,
                openTag,
                openLoginPage,
                openRegisterPage,
                openSubscribePage,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Location?) {
        if (value == null) {
            // A null Location throws instead of being written as JSON null; wrapping the adapter
            // with nullSafe() is what permits it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("open_url")
        nullableStringAdapter.toJson(writer, value.open_url)
        writer.name("open_article")
        nullableStringAdapter.toJson(writer, value.open_article)
        writer.name("open_tag")
        nullableOpenTagAdapter.toJson(writer, value.open_tag)
        writer.name("open_login_page")
        nullableStringAdapter.toJson(writer, value.open_login_page)
        writer.name("open_register_page")
        nullableStringAdapter.toJson(writer, value.open_register_page)
        writer.name("open_subscribe_page")
        nullableStringAdapter.toJson(writer, value.open_subscribe_page)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Location)"
    }
}
