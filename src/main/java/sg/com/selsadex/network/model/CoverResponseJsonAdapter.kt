/*
 * Converts between JSON objects and CoverResponse by reading the keys status, message and data
 * through per-type adapters obtained from the Moshi instance. fromJson records which keys appeared
 * in a bit mask. When all three are present it calls the primary constructor; otherwise it calls
 * the default-argument constructor through reflection, so absent keys take their Kotlin defaults.
 * toJson writes the three keys in a fixed order.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoverResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CoverResponse>() {
  /**
   * The index order here is what selectName returns, so the when branches 0, 1 and 2 must match
   * it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "message", "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val listOfCoverSectionAdapter: JsonAdapter<List<CoverSection>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CoverSection::class.java),
      emptySet(), "data")

  /**
   * Caches the reflective constructor lookup; concurrent first calls may each look it up and store
   * the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<CoverResponse>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CoverResponse").append(')') }

  override fun fromJson(reader: JsonReader): CoverResponse {
    var status: Int? = 0
    var message: String? = null
    var data: List<CoverSection>? = null
    // Starts with every bit set; each key read clears its bit, and a repeated key just overwrites
    // the earlier value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any of these fields throws instead of falling back to the default.
          status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
             reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
              "message", reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          data = listOfCoverSectionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
              "data", reader)
          mask = mask and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are clear. Example: with only status and data present, mask is
    // 0xfffffffa, bit 1 stays set, and message takes its default of an empty string.
    if (mask == 0xfffffff8.toInt()) {
      // All parameters are present
      return CoverResponse(
          status = status!!,
          message = message as String,
          data = data as List<CoverSection>
      )
    } else {
      val localConstructorRef = this.constructorRef ?:
          CoverResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructorRef.newInstance(
          status,
          message,
          data,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: CoverResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    intAdapter.toJson(writer, value.status)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("data")
    listOfCoverSectionAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
