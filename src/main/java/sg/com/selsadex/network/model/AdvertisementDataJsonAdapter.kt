/*
 * Maps AdvertisementData to and from a JSON object keyed adUnitId, placementId, adTemplateId, tags
 * and sizes, using one Moshi adapter for the four strings and another for the sizes list. Reading
 * fills a nullable local per key and clears one mask bit for each key found. If all five keys
 * appeared it calls the constructor directly; otherwise it calls a cached reflective constructor
 * that also receives the mask. Writing always emits all five keys in that order.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdvertisementDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdvertisementData>() {
    /**
     * selectName returns a key's position in this list, so the branch numbers in fromJson must
     * change with any reordering.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adUnitId",
        "placementId",
        "adTemplateId",
        "tags",
        "sizes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "adUnitId")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "listSize")

    @Volatile
    private var constructorRef: Constructor<AdvertisementData>? = null

    override fun fromJson(reader: JsonReader): AdvertisementData {
        var adUnitId: String? = null
        var placementId: String? = null
        var adTemplateId: String? = null
        var tags: String? = null
        var listSize: List<String>? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    adUnitId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "adUnitId", "adUnitId", reader)
                    // Bits 0 to 4 stand for the five keys in options order, so sizes clears bit 4.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // The exception names the property first and the JSON key second, hence
                    // adPlacementId here.
                    placementId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "adPlacementId", "placementId", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    adTemplateId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "adTemplateId", "adTemplateId", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    tags = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tags", "tags", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    listSize = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "listSize", "sizes", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All five bits cleared gives 0xffffffe0, so every assertion below holds; JSON with only
        // adUnitId and sizes leaves 0xffffffee and takes the reflective branch.
        if (mask == 0xffffffe0.toInt()) {
            return AdvertisementData(adUnitId!!,
                placementId!!,
                adTemplateId!!,
                tags!!,
                listSize!!)
        } else {
            // Five value types, an int mask and the marker type form the signature Kotlin gives a
            // constructor's default-argument variant.
            val localConstructor: Constructor<AdvertisementData>? =
                constructorRef ?: AdvertisementData::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Absent properties go in as null with their mask bits still set, telling that
            // constructor to use its own defaults; the last null fills the marker.
            val `object` = localConstructor!!.newInstance(adUnitId,
                placementId,
                adTemplateId,
                tags,
                listSize,
                mask,
                null)
            return `object`
        }
    }

    override fun toJson(writer: JsonWriter, value: AdvertisementData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adUnitId")
        stringAdapter.toJson(writer, value.adUnitId)
        writer.name("placementId")
        stringAdapter.toJson(writer, value.adPlacementId)
        writer.name("adTemplateId")
        stringAdapter.toJson(writer, value.adTemplateId)
        writer.name("tags")
        stringAdapter.toJson(writer, value.tags)
        writer.name("sizes")
        listOfStringAdapter.toJson(writer, value.listSize)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AdvertisementData)"
    }
}
