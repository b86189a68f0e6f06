/*
 * Converts PushResponsePublication to and from a JSON object with the keys "code", "message",
 * "topics" and "data", passing each value to its own Moshi adapter. Reading walks the object's
 * keys and records in a bit mask which known keys appeared. If all four appeared, it calls the
 * plain constructor. Otherwise it calls the synthetic defaults constructor through reflection and
 * caches it. Writing emits all four keys in a fixed order.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PushResponsePublicationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PushResponsePublication>() {
  /**
   * The order of these names sets the index that selectName returns, so it must match the branches
   * in fromJson; an unknown key gives -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "topics",
      "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "status")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val topicsAdapter: JsonAdapter<List<TopicDetail>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TopicDetail::class.java),
      emptySet(), "topicsForPublication")

  private val topicsForPublicationAdapter: JsonAdapter<TopicsForPublication?> =
      moshi.adapter(TopicsForPublication::class.java, emptySet(), "data")

  /**
   * Volatile so that a constructor cached by one thread is seen by others; if two threads race,
   * the lookup just runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<PushResponsePublication>? = null

  override fun fromJson(reader: JsonReader): PushResponsePublication {
    var status: Int = 0
    var message: String? = null
    var topicsForPublication: List<TopicDetail>? = null
    var data: TopicsForPublication? = null
    // Starts with all bits set; reading code, message, topics and data clears bits 0, 1, 2 and 3.
    // Bits still set tell the defaults constructor which parameters take their declared defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null for "code" throws, whereas a missing key leaves status 0 and bit 0
          // set.
          status = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("status", "code", reader)
          mask0 = mask0 and 0x0001.inv()
        }
        1 -> {
          message = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0002.inv()
        }
        2 -> {
          topicsForPublication = topicsAdapter.fromJson(reader)
          mask0 = mask0 and 0x0004.inv()
        }
        3 -> {
          data = topicsForPublicationAdapter.fromJson(reader)
          mask0 = mask0 and 0x0008.inv()
        }
      }
    }
    reader.endObject()
    // For example, JSON with only "code" and "data" leaves the mask at 0xfffffff6, since bits 1
    // and 2 are still set, so message and topics come from their defaults.
    return if (mask0 == 0xfffffff0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      PushResponsePublication(
        status = status,
        message = message,
        topicsForPublication = topicsForPublication,
        data = data
      )
    } else {
      // Looks up the constructor that takes the four properties, the int mask and the marker type;
      // the trailing null passed below fills the marker slot.
      val localConstructor = constructorRef ?:
          PushResponsePublication::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              String::class.java, List::class.java, TopicsForPublication::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef =
              it }
      localConstructor.newInstance(
          status,
          message,
          topicsForPublication,
          data,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PushResponsePublication?) {
    // Nulls are not written here; a nullSafe wrapper must handle them.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.status)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("topics")
    topicsAdapter.toJson(writer, value_.topicsForPublication)
    writer.name("data")
    topicsForPublicationAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("PushResponsePublication").append(')') }
}
