/*
 * Converts between JSON objects with keys sectionName and pdfs and PastCovers values, handing the
 * string and the CoverData list to adapters taken from the supplied Moshi. fromJson records in a
 * bitmask which keys it read. With both keys present it calls the primary constructor; otherwise
 * it calls the reflective constructor that takes the mask, so absent keys take the class defaults.
 * toJson always writes both keys.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PastCoversJsonAdapter(moshi: Moshi) : JsonAdapter<PastCovers>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sectionName", "pdfs")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "sectionName")

    /**
     * The list adapter is built from a parameterized List of CoverData type, so each element is
     * read and written through the CoverData adapter.
     */
    private val listOfCoverDataAdapter: JsonAdapter<List<CoverData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CoverData::class.java),
                    emptySet(), "listCovers")

    @Volatile private var constructorRef: Constructor<PastCovers>? = null

    override fun fromJson(reader: JsonReader): PastCovers {
        // Both locals start null. A null left here is passed on only while its mask bit is still
        // set, so the constructor replaces it with the default.
        var sectionName: String? = null
        var pdfs: List<CoverData>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sectionName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("sectionName", "sectionName", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    pdfs = listOfCoverDataAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("listCovers", "pdfs", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"sectionName":"News"} clears only bit 0, giving 0xfffffffe, so the else branch
        // builds PastCovers with an empty listCovers.
        return if (mask == 0xfffffffc.toInt()) {
            PastCovers(
                    sectionName = sectionName as String,
                    listCovers = pdfs as List<CoverData>
            )
        } else {
            val localConstructor: Constructor<PastCovers> = this.constructorRef ?:
            PastCovers::class.java.getDeclaredConstructor(String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            localConstructor.newInstance(
                    sectionName,
                    pdfs,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, instance: PastCovers?) {
        if (instance == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.apply {
            beginObject()
            name("sectionName")
            stringAdapter.toJson(this, instance.sectionName)
            name("pdfs")
            listOfCoverDataAdapter.toJson(this, instance.listCovers)
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(PastCovers)"
}
