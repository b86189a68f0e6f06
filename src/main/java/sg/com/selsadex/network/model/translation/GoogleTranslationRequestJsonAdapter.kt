/*
 * Converts GoogleTranslationRequest objects to and from JSON objects with the keys key, source,
 * target, text and format. Reading fills five local strings by matching each name against a fixed
 * options table, then builds the object in one of two ways. If "format" was present, it calls the
 * normal constructor. If not, it uses Kotlin's default-argument constructor through reflection so
 * that format takes its declared default. Writing always emits all five keys in one fixed order.
 */
package sg.com.selsadex.network.model.translation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GoogleTranslationRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GoogleTranslationRequest>() {
  /**
   * The order here sets the indices that selectName returns, so 0 is key and 4 is format;
   * reordering these names would route values into the wrong variables.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "source", "target", "text",
      "format")

  /**
   * One String adapter serves all five fields, because every property is a non-null String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * The reflective constructor is looked up on first use and then reused; two threads may both
   * look it up, and either result gets stored.
   */
  @Volatile
  private var constructorRef: Constructor<GoogleTranslationRequest>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("GoogleTranslationRequest").append(')') }

  override fun fromJson(reader: JsonReader): GoogleTranslationRequest {
    var key: String? = null
    var source: String? = null
    var target: String? = null
    var text: String? = null
    var format: String? = null
    // All bits start set, meaning every defaulted parameter is absent; only bit 4 (0x10), which
    // belongs to format, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // A JSON null for any field throws here, while a repeated name just overwrites the
          // earlier value.
          key = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
              reader)
        }
        1 -> {
          source = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
              "source", reader)
        }
        2 -> {
          target = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target",
              "target", reader)
        }
        3 -> {
          text = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
              reader)
        }
        4 -> {
          format = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("format",
              "format", reader)
          // Mark the defaulted "format" parameter as present
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so both the name and its value must be
          // skipped before the next name can be read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bit 4 cleared is 0xffffffef (-17), which means format was read, so the cast below
    // holds and no default is needed.
    return if (mask0 == 0xffffffef.toInt()) {
      // All parameters with default values are present
      GoogleTranslationRequest(
          key = key ?: throw Util.missingProperty("key", "key", reader),
          source = source ?: throw Util.missingProperty("source", "source", reader),
          target = target ?: throw Util.missingProperty("target", "target", reader),
          text = text ?: throw Util.missingProperty("text", "text", reader),
          format = format as String
      )
    } else {
      // Reflection required for this call because there's at least one absent parameter
      val localConstructor = this.constructorRef
          ?: GoogleTranslationRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The extra Int arguments are mask0, where a set bit 4 tells Kotlin to substitute format's
      // default, and a null marker; missing required fields still throw before the call.
      localConstructor.newInstance(
          key ?: throw Util.missingProperty("key", "key", reader), // 0
          source ?: throw Util.missingProperty("source", "source", reader), // 1
          target ?: throw Util.missingProperty("target", "target", reader), // 2
          text ?: throw Util.missingProperty("text", "text", reader), // 3
          format, // 4
          mask0,
          null // DefaultConstructorMarker
      )
    }
  }

  /**
   * Null input is rejected rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: GoogleTranslationRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    this.stringAdapter.toJson(writer, value_.key)
    writer.name("source")
    this.stringAdapter.toJson(writer, value_.source)
    writer.name("target")
    this.stringAdapter.toJson(writer, value_.target)
    writer.name("text")
    this.stringAdapter.toJson(writer, value_.text)
    writer.name("format")
    this.stringAdapter.toJson(writer, value_.format)
    writer.endObject()
  }
}
