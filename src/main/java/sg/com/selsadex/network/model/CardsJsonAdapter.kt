/*
 * Converts between JSON objects and Cards instances for Moshi, mapping wire names such as cardHash
 * onto properties and handing nested values to child adapters fetched once from the Moshi
 * instance. fromJson accepts keys in any order and records which ones appeared in a bitmask.
 * Depending on that mask, it calls the primary constructor or a cached reflective constructor that
 * applies Kotlin defaults. toJson always writes all seven keys in a fixed order.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Cards>() {
  /**
   * selectName returns an index into this list, so the order here must match the branches 0 to 6
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cardHash", "cardType",
      "style", "cardSizes", "items", "cardTitle", "cardFooter")

  /**
   * One String adapter is shared by cardHash, cardType and cardTitle.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cardId")

  private val styleAdapter: JsonAdapter<Style> = moshi.adapter(Style::class.java, emptySet(),
      "style")

  private val cardSizesAdapter: JsonAdapter<CardSizes> =
      moshi.adapter(CardSizes::class.java, emptySet(), "cardSizes")

  private val listOfCardItemAdapter: JsonAdapter<List<CardItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CardItem::class.java), emptySet(),
      "items")

  private val sectionFooterDataAdapter: JsonAdapter<SectionFooterData> =
      moshi.adapter(SectionFooterData::class.java, emptySet(), "cardFooter")

  /**
   * Cached after the first reflective lookup; volatile so other threads see it, and a race only
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Cards>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Cards").append(')') }

  override fun fromJson(reader: JsonReader): Cards {
    reader.beginObject()
    var cardId: String? = null
    var cardType: String? = null
    var style: Style? = null
    var cardSizes: CardSizes? = null
    var items: List<CardItem>? = null
    var cardTitle: String? = null
    var cardFooter: SectionFooterData? = null
    // Starts with every bit set; reading a key clears its bit, from bit 0 for cardHash up to bit 6
    // for cardFooter, and bits still set mark parameters that should take their defaults.
    var mask0 = -1
    while (reader.hasNext()) {
      // Unknown keys are skipped, and a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A key that is present with an explicit JSON null throws instead of falling back to the
          // default; only an absent key gets the default.
          cardId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardId", "cardHash",
              reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          cardType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardType",
              "cardType", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          style = styleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("style", "style",
              reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          cardSizes = cardSizesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardSizes",
              "cardSizes", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          items = listOfCardItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
              "items", reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          cardTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardTitle",
              "cardTitle", reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          cardFooter = sectionFooterDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "cardFooter", "cardFooter", reader)
          mask0 = mask0 and 0x00000040.inv()
        }
      }
    }
    reader.endObject()
    // Equal only when the low seven bits are all cleared, meaning every key was present. If only
    // cardHash and items arrive, mask0 is 0xffffffee, so the else branch runs and the other five
    // fields take their defaults.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return Cards(cardId!!, cardType!!, style!!, cardSizes!!, items!!, cardTitle!!, cardFooter!!)
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef
      if (localConstructor == null) {
        // Looks up the synthetic constructor Kotlin generates for default arguments, which takes
        // the seven properties, an int mask and a marker parameter.
        localConstructor = Cards::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Style::class.java, CardSizes::class.java,
            List::class.java, String::class.java, SectionFooterData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      // Nulls passed for absent fields are replaced by defaults because their mask bits are set;
      // the trailing null fills the marker slot.
      return localConstructor.newInstance(cardId, cardType, style, cardSizes, items, cardTitle,
          cardFooter, mask0, null)
    }
  }

  /**
   * A null value is rejected here, so callers must wrap this adapter with nullSafe to write null.
   */
  override fun toJson(writer: JsonWriter, value_: Cards?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cardHash")
    stringAdapter.toJson(writer, value_.cardId)
    writer.name("cardType")
    stringAdapter.toJson(writer, value_.cardType)
    writer.name("style")
    styleAdapter.toJson(writer, value_.style)
    writer.name("cardSizes")
    cardSizesAdapter.toJson(writer, value_.cardSizes)
    writer.name("items")
    listOfCardItemAdapter.toJson(writer, value_.items)
    writer.name("cardTitle")
    stringAdapter.toJson(writer, value_.cardTitle)
    writer.name("cardFooter")
    sectionFooterDataAdapter.toJson(writer, value_.cardFooter)
    writer.endObject()
  }
}
