/*
 * Converts between a JSON object holding a "topics" array and TopicsForPublication. The list is
 * read and written through a Moshi adapter for lists of UserTopicDetail. While reading, a bit mask
 * records whether the field was seen. That mask then selects either the plain constructor or a
 * default-argument constructor, which is found by reflection and cached after first use.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TopicsForPublicationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TopicsForPublication>() {
  private val options: JsonReader.Options = JsonReader.Options.of("topics")

  private val listOfUserTopicDetailAdapter: JsonAdapter<List<UserTopicDetail>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserTopicDetail::class.java),
      emptySet(), "topicsForPublication")

  public override fun toString(): String = "GeneratedJsonAdapter(TopicsForPublication)"

  public override fun fromJson(reader: JsonReader): TopicsForPublication {
    var topicsForPublication: List<UserTopicDetail>? = null
    // Starts with every bit set, and bit 0 is cleared once "topics" is read, so a bit still set
    // marks a parameter left to its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated "topics" key overwrites the earlier list, and an explicit JSON null throws
          // rather than falling back to the default.
          topicsForPublication = listOfUserTopicDetailAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("topicsForPublication", "topics", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This matches only when bit 0 was cleared; for example, an empty object {} leaves mask0 at -1
    // and takes the reflective branch.
    return if (mask0 == 0xfffffffe.toInt()) {
      TopicsForPublication(
        topicsForPublication = topicsForPublication as List<UserTopicDetail>
      )
    } else {
      val localConstructor: Constructor<TopicsForPublication> = this.constructorRef ?:
          TopicsForPublication::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
        topicsForPublication,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TopicsForPublication?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("topics")
    listOfUserTopicDetailAdapter.toJson(writer, value_.topicsForPublication)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<TopicsForPublication>? = null
}
