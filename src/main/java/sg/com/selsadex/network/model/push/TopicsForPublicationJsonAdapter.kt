/*
 * Converts TopicsForPublication to and from a JSON object whose single key "topics" holds a list
 * of UserTopicDetail objects. A Moshi list adapter, obtained once from the supplied Moshi
 * instance, reads and writes that list. While reading, a bit mask records whether the property
 * appeared. If it did, the plain constructor is called. If not, a constructor found by reflection
 * receives the mask so that Kotlin fills in the declared default, and this constructor is cached
 * in a volatile field shared by all calls.
 */
package sg.com.selsadex.network.model.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopicsForPublicationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TopicsForPublication>() {
    /**
     * selectName returns 0 for the JSON name "topics" and -1 for any other name, which drives the
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("topics")

    private val listOfUserTopicDetailAdapter: JsonAdapter<List<UserTopicDetail>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, UserTopicDetail::class.java),
            setOf(), "topicsForPublication")

    @Volatile
    private var constructorRef: Constructor<TopicsForPublication>? = null

    override fun fromJson(reader: JsonReader): TopicsForPublication {
        var topicsForPublication0: List<UserTopicDetail>? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated "topics" key overwrites the earlier list. An explicit JSON null
                    // fails here instead of falling back to a default.
                    topicsForPublication0 = listOfUserTopicDetailAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("topicsForPublication", "topics", reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown keys are consumed with their values so the loop can move on to the
                    // next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from -1, clearing bit 0 gives -2, so this holds only when "topics" was read. An
        // empty object {} leaves mask0 at -1 and goes to the reflective path.
        if (mask0 == -2) {
            return TopicsForPublication(
                topicsForPublication0 as List<UserTopicDetail>
            )
        }
        // Missing properties fall back to their defaults through the synthetic constructor
        val localConstructor: Constructor<TopicsForPublication> = this.constructorRef
            ?: TopicsForPublication::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // Bit 0 is still set in mask0, so the constructor uses the default list. The null fills
        // the marker parameter.
        return localConstructor.newInstance(topicsForPublication0, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: TopicsForPublication?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("topics")
        listOfUserTopicDetailAdapter.toJson(writer, value.topicsForPublication)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TopicsForPublication)"
    }
}
