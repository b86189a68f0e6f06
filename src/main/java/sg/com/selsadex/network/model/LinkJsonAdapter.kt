/*
 * Converts between Link and a JSON object whose members are target, id, tagging and webviewUrl,
 * all strings read and written by one shared String adapter. fromJson reads the members in any
 * order and records in a bit mask which ones arrived. A complete object goes to Link's constructor
 * directly. Any other object goes through a reflective defaults constructor, which is cached in
 * constructorRef after the first lookup. toJson always writes all four members in a fixed order.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LinkJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Link>() {
  /**
   * selectName returns the index of a matched name in this list, so this order must stay in step
   * with the when branches in fromJson; -1 means an unlisted name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("target", "id", "tagging",
      "webviewUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "target")

  @Volatile
  private var constructorRef: Constructor<Link>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter").append('(').append("Link").append(')') }

  @Suppress("DEPRECATION")
  public override fun fromJson(reader: JsonReader): Link {
    var target: String? = null
    var id: String? = null
    var tagging: String? = null
    var webviewUrl: String? = null
    // Starts with every bit set, and each member read clears its own bit (target 1, id 2, tagging
    // 4, webviewUrl 8). A repeated key overwrites the earlier value, and an explicit JSON null
    // throws through Util.unexpectedNull instead of clearing a bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // target <-- kotlin.String
          target = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target", "target",
              reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // id <-- kotlin.String
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          // tagging <-- kotlin.String
          tagging = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagging",
              "tagging", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          // webviewUrl <-- kotlin.String
          webviewUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webViewUrl",
              "webviewUrl", reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Clearing all four low bits gives -16, so only a complete object takes the direct path. With
    // only target and id present the mask is -1 & ~1 & ~2 = -4, and its remaining set bits tell
    // the defaults constructor which parameters take their declared defaults.
    reader.endObject()
    // All four properties were present: use the primary constructor
    return if (mask0 == -16) {
      Link(
        target = target ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
        id = id ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
        tagging = tagging ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
        webViewUrl = webviewUrl ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor...
      val constructor = this.constructorRef ?: Link::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // The mask is passed exactly as read, and the trailing null fills the marker parameter.
      constructor.newInstance(target, id, tagging, webviewUrl, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: Link?) {
    // Null is rejected rather than written, so callers that need JSON null must wrap this adapter
    // with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("target")
    stringAdapter.toJson(writer, value.target)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("tagging")
    stringAdapter.toJson(writer, value.tagging)
    writer.name("webviewUrl")
    stringAdapter.toJson(writer, value.webViewUrl)
    writer.endObject()
  }
}
