/*
 * Converts between a JSON object whose "topics" member is an object of string values and Topics.
 * The map is read and written through a Moshi adapter for Map<String, String>. Decoding uses the
 * same mask scheme as the publication adapter: a seen field clears bit 0 and selects the direct
 * constructor, and otherwise the cached default-argument constructor is used.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TopicsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Topics>() {
  private val options: JsonReader.Options = JsonReader.Options.of("topics")

  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
      emptySet(), "topics")

  public override fun toString(): String = "GeneratedJsonAdapter(Topics)"

  public override fun fromJson(reader: JsonReader): Topics {
    var topics: Map<String, String>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null "topics" value throws instead of defaulting, and if the key is repeated the
          // last map read is kept.
          topics = mapOfStringStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("topics", "topics", reader)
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
    return if (mask0 == 0xfffffffe.toInt()) {
      Topics(
        topics = topics as Map<String, String>
      )
    } else {
      // Because of the @Volatile cache, concurrent first calls may each look up the constructor,
      // and either result is stored. The trailing int and marker parameters mark this as Kotlin's
      // synthetic default-argument constructor.
      val localConstructor: Constructor<Topics> = this.constructorRef ?:
          Topics::class.java.getDeclaredConstructor(Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
        topics,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Topics?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("topics")
    mapOfStringStringAdapter.toJson(writer, value_.topics)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<Topics>? = null
}
