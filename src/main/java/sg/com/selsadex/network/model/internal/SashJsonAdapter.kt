/*
 * Reads and writes Sash as a JSON object with a single "style" key, using Moshi's adapter for
 * Style. If the key is present, the plain constructor is used, even when its value is null. If it
 * is absent, the synthetic defaults constructor is called reflectively, so style gets its default
 * Style(). Writing always emits the key.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SashJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Sash>() {
  private val options: JsonReader.Options = JsonReader.Options.of("style")

  private val styleAdapter: JsonAdapter<Style?> = moshi.adapter(Style::class.java, emptySet(),
      "style")

  @Volatile
  private var constructorRef: Constructor<Sash>? = null

  override fun fromJson(reader: JsonReader): Sash {
    var style: Style? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          style = styleAdapter.fromJson(reader)
          // Clears bit 0 to mark that style was supplied.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // For example, {"style": null} leaves the mask at 0xfffffffe, so style stays null; {} leaves
    // it at -1 and takes the reflective branch.
    return if (mask0 == 0xfffffffe.toInt()) {
      Sash(
        style = style
      )
    } else {
      // Cached in constructorRef after the first reflective lookup.
      val localConstructor = constructorRef ?:
          Sash::class.java.getDeclaredConstructor(Style::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          style,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Sash?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("style")
    styleAdapter.toJson(writer, value_.style)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Sash").append(')') }
}
