/*
 * Reads and writes CoverSection JSON under the keys pub, latest and history, delegating each value
 * to a Moshi adapter for its type. Fields seen during fromJson are tracked in a bit mask. When all
 * three appear, the primary constructor is used; otherwise the reflective default-argument
 * constructor fills in defaults for the missing ones. toJson writes the keys in a fixed order.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoverSectionJsonAdapter(moshi: Moshi) : JsonAdapter<CoverSection>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pub", "latest", "history")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "publication")

  /**
   * This is a nullable adapter: latest is the only key here that accepts a JSON null without
   * throwing.
   */
  private val nullableCoverDataAdapter: JsonAdapter<CoverData?> =
      moshi.adapter(CoverData::class.java, emptySet(), "latestCover")

  private val listOfPastCoversAdapter: JsonAdapter<List<PastCovers>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PastCovers::class.java),
      emptySet(), "pastCovers")

  /**
   * Filled on the first fromJson call that misses a key, and reused afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<CoverSection>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CoverSection").append(')') }

  override fun fromJson(reader: JsonReader): CoverSection {
    var publication: String? = null
    var latestCover: CoverData? = null
    var pastCovers: List<PastCovers>? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          publication = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publication",
              "pub", reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          // An explicit null still clears the bit, so the field gets null from the JSON rather
          // than from its default, which is also null.
          latestCover = nullableCoverDataAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          pastCovers = listOfPastCoversAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "pastCovers", "history", reader)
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
    // Example: an object with only pub gives mask 0xfffffffe; bits 1 and 2 stay set, so
    // latestCover becomes null and pastCovers an empty list.
    if (mask == 0xfffffff8.toInt()) {
      // All parameters are present
      return CoverSection(
          publication = publication as String,
          latestCover = latestCover,
          pastCovers = pastCovers as List<PastCovers>
      )
    } else {
      val localConstructorRef = this.constructorRef ?:
          CoverSection::class.java.getDeclaredConstructor(String::class.java, CoverData::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructorRef.newInstance(
          publication,
          latestCover,
          pastCovers,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: CoverSection?) {
    // Null values are rejected rather than written as JSON null; callers that need null output
    // must wrap the adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pub")
    stringAdapter.toJson(writer, value.publication)
    writer.name("latest")
    nullableCoverDataAdapter.toJson(writer, value.latestCover)
    writer.name("history")
    listOfPastCoversAdapter.toJson(writer, value.pastCovers)
    writer.endObject()
  }
}
