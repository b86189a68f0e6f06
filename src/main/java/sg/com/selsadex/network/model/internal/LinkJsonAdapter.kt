/*
 * Reads and writes Link objects as JSON objects through Moshi. fromJson accepts the four keys in
 * any order, skips unknown keys and records in a bitmask which keys it saw. If all four were
 * present it calls the Link constructor directly; otherwise it calls the constructor that takes
 * that bitmask, looked up by reflection once and cached, so absent fields get their declared
 * defaults. toJson always writes all four keys in a fixed order.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LinkJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Link>() {
  /**
   * Indices follow this order and must match the branches in fromJson: 0 target, 1 id, 2 tagging,
   * 3 webviewUrl.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("target", "id", "tagging",
      "webviewUrl")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "target")

  /**
   * Used for tagging and webViewUrl, whose properties are non-null, so fromJson rejects a JSON
   * null for either of them.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tagging")

  @Volatile
  private var constructorRef: Constructor<Link>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Link").append(')') }

  override fun fromJson(reader: JsonReader): Link {
    // All bits start set, and each key read clears one bit, so any of the low four bits still set
    // marks a field to default.
    var result: Int = -1
    var target: String? = null
    var id: String? = null
    var tagging: String? = null
    var webViewUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          target = nullableStringAdapter.fromJson(reader)
          result = result and 0x00000001.inv()
        }
        1 -> {
          id = nullableStringAdapter.fromJson(reader)
          result = result and 0x00000002.inv()
        }
        2 -> {
          tagging = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagging", "tagging",
              reader)
          result = result and 0x00000004.inv()
        }
        3 -> {
          webViewUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webViewUrl",
              "webviewUrl", reader)
          result = result and 0x00000008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: reading all four keys clears bits 0 to 3, leaving 0xfffffff0. If webviewUrl is
    // absent, result is 0xfffffff8 and the else branch runs.
    return if (result == 0xfffffff0.toInt()) {
      Link(
          target = target,
          id = id,
          tagging = tagging as String,
          webViewUrl = webViewUrl as String
      )
    } else {
      val localConstructorRef = constructorRef
          ?: Link::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { constructorRef = it }
      // The set bits tell the constructor which arguments to replace with their defaults, and the
      // final null fills the marker parameter.
      localConstructorRef.newInstance(
          target,
          id,
          tagging,
          webViewUrl,
          result,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Link?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("target")
    nullableStringAdapter.toJson(writer, value_.target)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("tagging")
    stringAdapter.toJson(writer, value_.tagging)
    writer.name("webviewUrl")
    stringAdapter.toJson(writer, value_.webViewUrl)
    writer.endObject()
  }
}
