/*
 * Converts between a JSON object and a CoverData, sending the three file references through one
 * nullable FileData adapter. Every property has a default, so fromJson tracks in a bit mask which
 * of the five keys were read. It then calls the constructor directly, or, if any key was missing,
 * calls the cached defaults constructor by reflection. toJson always writes all five keys.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoverDataJsonAdapter(moshi: Moshi) : JsonAdapter<CoverData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("date", "pageName", "thumbnail",
        "coverImage", "masterZip")

    /**
     * One string adapter serves both date and pageName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "date")

    private val nullableFileDataAdapter: JsonAdapter<FileData?> = moshi.adapter(FileData::class.java,
        emptySet(), "thumbnailData")

    @Volatile
    private var constructorRef: Constructor<CoverData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CoverData)"

    override fun fromJson(reader: JsonReader): CoverData {
        var date: String? = null
        var pageName: String? = null
        var thumbnailData: FileData? = null
        var coverImage: FileData? = null
        var masterZip: FileData? = null
        // Each property read clears its bit; a fully cleared mask means every property was present.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // date and pageName have defaults, yet an explicit null still throws; only a
                    // missing key falls back to the empty string.
                    date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
                        "date", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    pageName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageName", "pageName", reader)
                    mask = mask and 2.inv()
                }
                // An explicit null here clears the bit and stores null, which matches the declared
                // default anyway.
                2 ->
                    thumbnailData = nullableFileDataAdapter.fromJson(reader).also { mask = mask and 4.inv() }
                3 ->
                    coverImage = nullableFileDataAdapter.fromJson(reader).also { mask = mask and 8.inv() }
                4 ->
                    masterZip = nullableFileDataAdapter.fromJson(reader).also { mask = mask and 16.inv() }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is the value with the low five bits cleared. For example, a payload holding only
        // date leaves mask at -2, so the else branch runs and bits 1 to 4 make pageName empty and
        // the three file fields null.
        return if (mask == -32) {
            CoverData(
                date = date as String,
                pageName = pageName as String,
                thumbnailData = thumbnailData,
                coverImage = coverImage,
                masterZip = masterZip
            )
        } else {
            // The constructor is resolved lazily, and a race only repeats the lookup.
            val localConstructor: Constructor<CoverData> = this.constructorRef ?:
                    CoverData::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, FileData::class.java, FileData::class.java,
                        FileData::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // The mask and trailing null fill the Int and marker parameters requested above.
            localConstructor.newInstance(
                date,
                pageName,
                thumbnailData,
                coverImage,
                masterZip,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CoverData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("pageName")
        stringAdapter.toJson(writer, value_.pageName)
        writer.name("thumbnail")
        nullableFileDataAdapter.toJson(writer, value_.thumbnailData)
        writer.name("coverImage")
        nullableFileDataAdapter.toJson(writer, value_.coverImage)
        writer.name("masterZip")
        nullableFileDataAdapter.toJson(writer, value_.masterZip)
        writer.endObject()
    }
}
