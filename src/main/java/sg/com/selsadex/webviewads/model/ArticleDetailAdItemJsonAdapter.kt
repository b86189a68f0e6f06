/*
 * Converts ArticleDetailAdItem to and from JSON for Moshi, mapping the JSON name "posY" to the
 * position property. fromJson reads names by their index in options, stores each value in a local
 * and clears that field's bit in a mask. The mask then decides whether the plain constructor or
 * Kotlin's default-argument constructor builds the object. toJson always writes all six names in a
 * fixed order.
 */
package sg.com.selsadex.webviewads.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ArticleDetailAdItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticleDetailAdItem>() {

    /**
     * The when branches in fromJson match on this index order: 0 is elementId, and so on through 5
     * for posY.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("elementId", "adsType",
            "adsUnitId", "adsPlacementId", "adsSizes", "posY")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "elementId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "adsUnitId")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
            emptySet(), "position")

    /**
     * Default-argument constructor, looked up by reflection on first need and cached. Concurrent
     * first calls may each look it up and store an equivalent result.
     */
    @Volatile
    private var constructorRef: Constructor<ArticleDetailAdItem>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ArticleDetailAdItem").append(')')
    }

    override fun fromJson(reader: JsonReader): ArticleDetailAdItem {
        var elementId: String? = null
        var adsType: String? = null
        var adsUnitId: String? = null
        var adsPlacementId: String? = null
        var adsSizes: String? = null
        var position: Float? = 0f
        // All bits start set. Bits 0 to 5 are cleared as elementId through posY are read, so a set
        // bit marks a missing field.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null field throws instead of falling back to
                    // the default.
                    elementId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elementId", "elementId", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    adsType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adsType", "adsType", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // null is accepted here and still clears the bit, so {"adsUnitId":null} yields
                    // null rather than the default empty string.
                    adsUnitId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    adsPlacementId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adsPlacementId", "adsPlacementId", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    adsSizes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adsSizes", "adsSizes", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    position = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "posY", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 means bits 0 to 5 are all cleared, so every field was present. A repeated
        // name just overwrites the earlier value.
        return if (mask == 0xffffffc0.toInt()) {
            // All parameters required by the Kotlin type are non-null, and no defaults are needed
            ArticleDetailAdItem(
                    elementId = elementId as String,
                    adsType = adsType as String,
                    adsUnitId = adsUnitId,
                    adsPlacementId = adsPlacementId as String,
                    adsSizes = adsSizes as String,
                    position = position!!
            )
        } else {
            // At least one parameter is either optional or absent, so defaults need to be consulted
            @Suppress("UNCHECKED_CAST")
            var constructor = this.constructorRef
            if (constructor == null) {
                // Kotlin's synthetic constructor takes the six values, then the mask, then a
                // marker, and each set mask bit makes it use that parameter's default. For
                // example, JSON without "adsSizes" leaves bit 4 (0x10) set, giving mask
                // 0xffffffd0, so adsSizes becomes "".
                constructor = ArticleDetailAdItem::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Float::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
            }
            constructor.newInstance(
                    elementId,
                    adsType,
                    adsUnitId,
                    adsPlacementId,
                    adsSizes,
                    position,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ArticleDetailAdItem?) {
        // Nulls must be handled by wrapping the adapter with nullSafe(), which writes JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("elementId")
        stringAdapter.toJson(writer, value_.elementId)
        writer.name("adsType")
        stringAdapter.toJson(writer, value_.adsType)
        writer.name("adsUnitId")
        nullableStringAdapter.toJson(writer, value_.adsUnitId)
        writer.name("adsPlacementId")
        stringAdapter.toJson(writer, value_.adsPlacementId)
        writer.name("adsSizes")
        stringAdapter.toJson(writer, value_.adsSizes)
        writer.name("posY")
        floatAdapter.toJson(writer, value_.position)
        writer.endObject()
    }
}
