/*
 * Converts a CardDisplay to and from a JSON object with five keys using Moshi. fromJson reads the
 * keys in any order and records in a bit mask which of them appeared. It then builds the object
 * with the plain constructor when all five were present, or with a reflected defaults constructor
 * that fills in the missing ones. toJson always writes all five keys in a fixed order.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only to obtain the Boolean and String adapters held below.
 */
class CardDisplayJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CardDisplay>() {

  /**
   * The order of these names fixes the index that selectName returns in fromJson, and each index
   * matches one mask bit, so reordering them means changing the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "articleMedia",
    "comment",
    "type",
    "brandedContent",
    "sponsoredContent"
  )

  /**
   * This one adapter serves all four boolean properties.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
    Boolean::class.java,
    emptySet(),
    "articleMedia"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(),
    "type"
  )

  /**
   * Filled lazily by fromJson; if two threads race, each simply looks up the same constructor and
   * stores it.
   */
  @Volatile
  private var constructorRef: Constructor<CardDisplay>? = null

  override fun fromJson(reader: JsonReader): CardDisplay {
    // A set bit means the matching property was absent and takes its default value.
    var mask = -1
    var articleMedia = false
    var comment = false
    var type: String? = null
    var brandedContent = false
    var sponsoredContent = false

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for keys not in options, and those keys are skipped together with
      // their values.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any known key throws here rather than falling back to the default
          // value.
          articleMedia = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "articleMedia",
            "articleMedia",
            reader
          )
          mask = mask and 1.inv()
        }
        1 -> {
          comment = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "comment",
            "comment",
            reader
          )
          mask = mask and 2.inv()
        }
        2 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "type",
            "type",
            reader
          )
          mask = mask and 4.inv()
        }
        3 -> {
          brandedContent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "brandedContent",
            "brandedContent",
            reader
          )
          mask = mask and 8.inv()
        }
        4 -> {
          sponsoredContent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "sponsoredContent",
            "sponsoredContent",
            reader
          )
          mask = mask and 16.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Clearing bits 1, 2, 4, 8 and 16 from -1 leaves binary ...11100000, which is -32, so this
    // branch runs only when every key was present.
    return if (mask == -32) {
      CardDisplay(
        articleMedia = articleMedia,
        comment = comment,
        type = type ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
        brandedContent = brandedContent,
        sponsoredContent = sponsoredContent
      )
    } else {
      val constructor = constructorRef ?: CardDisplay::class.java.getDeclaredConstructor(
        Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType,
        String::class.java,
        Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { constructorRef = it }

      // The mask tells the defaults constructor which arguments to ignore. For example, when only
      // type is missing, the mask is -28 with bit 4 still set, so the null type passed here is
      // replaced by its default.
      constructor.newInstance(
        articleMedia,
        comment,
        type,
        brandedContent,
        sponsoredContent,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: CardDisplay?) {
    // Callers that may hold a null CardDisplay must wrap this adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("articleMedia")
    booleanAdapter.toJson(writer, value.articleMedia)
    writer.name("comment")
    booleanAdapter.toJson(writer, value.comment)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("brandedContent")
    booleanAdapter.toJson(writer, value.brandedContent)
    writer.name("sponsoredContent")
    booleanAdapter.toJson(writer, value.sponsoredContent)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CardDisplay)"
}
