/*
 * Reads and writes MasterZipData as a JSON object whose single masterZip member is handed to the
 * MasterZip adapter obtained from Moshi. fromJson records with one mask bit whether that member
 * appeared. It then either calls the constructor directly or falls back to the cached reflective
 * defaults constructor, so that the declared default MasterZip() applies.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MasterZipDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MasterZipData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("masterZip")

  /**
   * Resolved through Moshi, so parsing of the nested object and its errors come from that adapter.
   */
  private val masterZipAdapter: JsonAdapter<MasterZip> = moshi.adapter(MasterZip::class.java,
      emptySet(), "masterZip")

  @Volatile
  private var constructorRef: Constructor<MasterZipData>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter").append('(').append("MasterZipData").append(')') }

  @Suppress("DEPRECATION")
  public override fun fromJson(reader: JsonReader): MasterZipData {
    var masterZip: MasterZip? = null
    // Reading masterZip clears bit 1 and leaves -2, the value checked after the loop. A missing
    // key leaves -1, which marks the parameter for its default, so masterZip becomes MasterZip().
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // masterZip <-- sg.com.selsadex.network.model.MasterZip
          masterZip = masterZipAdapter.fromJson(reader) ?: throw Util.unexpectedNull("masterZip",
              "masterZip", reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The property was present: use the primary constructor
    return if (mask0 == -2) {
      MasterZipData(
        masterZip = masterZip ?: throw NullPointerException("null cannot be cast to non-null type sg.com.selsadex.network.model.MasterZip")
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor...
      val constructor = this.constructorRef ?:
          MasterZipData::class.java.getDeclaredConstructor(MasterZip::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      constructor.newInstance(masterZip, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: MasterZipData?) {
    // A null wrapper is refused; a present wrapper always writes masterZip, even when every field
    // of that MasterZip is an empty string.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("masterZip")
    masterZipAdapter.toJson(writer, value.masterZip)
    writer.endObject()
  }
}
