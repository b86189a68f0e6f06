/*
 * Converts between MasterZip and a JSON object with checksum, filename and url string members, all
 * handled by one String adapter from Moshi. fromJson accepts the members in any order, skips
 * unknown ones and notes each one read in a bit mask. A complete object goes to the primary
 * constructor. A partial one goes through the cached reflective defaults constructor, so absent
 * fields become the empty strings MasterZip declares. toJson writes all three members back in a
 * fixed order.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MasterZipJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MasterZip>() {
  /**
   * The indexes 0 to 2 that selectName returns match the when branches below, so reordering these
   * names means reordering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("checksum", "filename", "url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "checksum")

  @Volatile
  private var constructorRef: Constructor<MasterZip>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter").append('(').append("MasterZip").append(')') }

  @Suppress("DEPRECATION")
  public override fun fromJson(reader: JsonReader): MasterZip {
    var checksum: String? = null
    var filename: String? = null
    var url: String? = null
    // Bits 1, 2 and 4 stand for checksum, filename and url, and reading all three leaves -8.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any member throws a JsonDataException that names the field, rather than
        // falling back to the empty default.
        0 -> {
          // checksum <-- kotlin.String
          checksum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checksum",
              "checksum", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // filename <-- kotlin.String
          filename = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filename",
              "filename", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          // url <-- kotlin.String
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // For example, an object with only url gives -1 & ~4 = -5. That mask fails the -8 test, and
    // checksum and filename keep their bits, so both become empty strings through the defaults
    // constructor.
    reader.endObject()
    // All three properties were present: use the primary constructor
    return if (mask0 == -8) {
      MasterZip(
        checksum = checksum ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
        filename = filename ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
        url = url ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor...
      val constructor = this.constructorRef ?: MasterZip::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // The mask is forwarded unchanged, and the final null fills the marker parameter.
      constructor.newInstance(checksum, filename, url, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: MasterZip?) {
    // A null MasterZip is refused here, so nullSafe() is needed to emit JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("checksum")
    stringAdapter.toJson(writer, value.checksum)
    writer.name("filename")
    stringAdapter.toJson(writer, value.filename)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
