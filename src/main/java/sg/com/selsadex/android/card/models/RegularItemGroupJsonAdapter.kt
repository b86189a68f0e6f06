/*
 * Converts RegularItemGroup to and from JSON objects through Moshi, handing each field to a
 * per-type adapter fetched once at construction. Reading records which keys appeared in a bit
 * mask. If every key appeared, it builds the object with the primary constructor. Otherwise it
 * uses a cached reflective default-arguments constructor, which fills the missing fields with
 * their declared defaults. Writing emits all three fields in a fixed order.
 */
package sg.com.selsadex.android.card.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegularItemGroupJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegularItemGroup>() {

  /**
   * The position of each name is the index selectName returns, so this order must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sectionGroupTitle",
      "groupCardSize", "groupItemCount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "sectionGroupTitle")

  private val cardSizesAdapter: JsonAdapter<CardSizes> = moshi.adapter(CardSizes::class.java,
      emptySet(), "groupCardSize")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "groupItemCount")

  /**
   * Caches the reflective constructor lookup. A race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RegularItemGroup>? = null

  override fun toString(): String = "GeneratedJsonAdapter(RegularItemGroup)"

  override fun fromJson(reader: JsonReader): RegularItemGroup {
    // Each set bit means "use the default": bit 0 is sectionGroupTitle, bit 1 is groupCardSize and
    // bit 2 is groupItemCount.
    var localMask = -1
    var sectionGroupTitle: String? = null
    var groupCardSize: CardSizes? = null
    // Placeholder for the primitive int parameter; it is ignored while bit 2 stays set.
    var groupItemCount: Int? = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws rather than falling back to the default, and a repeated
          // key overwrites the earlier value.
          sectionGroupTitle = stringAdapter.fromJson(reader)
               ?: throw Util.unexpectedNull("sectionGroupTitle", "sectionGroupTitle", reader)
          localMask = localMask and 0xfffffffe.toInt()
        }
        1 -> {
          groupCardSize = cardSizesAdapter.fromJson(reader)
               ?: throw Util.unexpectedNull("groupCardSize", "groupCardSize", reader)
          localMask = localMask and 0xfffffffd.toInt()
        }
        2 -> {
          groupItemCount = intAdapter.fromJson(reader)
               ?: throw Util.unexpectedNull("groupItemCount", "groupItemCount", reader)
          localMask = localMask and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // All properties were present, so no defaults are needed.
    if (localMask == 0xfffffff8.toInt()) {
      return RegularItemGroup(
        sectionGroupTitle as String,
        groupCardSize as CardSizes,
        groupItemCount as Int
      )
    }
    var localConstructor = constructorRef
    if (localConstructor == null) {
      // Takes the three fields, the mask and a marker. For example, if only sectionGroupTitle is
      // present, the mask is 0xfffffffe, so groupCardSize becomes CardSizes() and groupItemCount
      // becomes 1.
      localConstructor = RegularItemGroup::class.java.getDeclaredConstructor(String::class.java,
          CardSizes::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    return localConstructor.newInstance(
        sectionGroupTitle,
        groupCardSize,
        groupItemCount,
        localMask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: RegularItemGroup?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sectionGroupTitle")
    stringAdapter.toJson(writer, value_.sectionGroupTitle)
    writer.name("groupCardSize")
    cardSizesAdapter.toJson(writer, value_.groupCardSize)
    writer.name("groupItemCount")
    intAdapter.toJson(writer, value_.groupItemCount)
    writer.endObject()
  }
}
