/*
 * Converts PdfData to and from a JSON object by hand, using the keys pageName, pageSha256,
 * thumbnail and coverImage. Reading walks the object once, stores each known key in a local, skips
 * unknown keys, and then builds PdfData with an empty pageName if that key was absent. Writing
 * emits all four keys in a fixed order, and the three FileData values share one nullable adapter.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PdfDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PdfData>() {

    /**
     * The index order here is what the when branches in fromJson match on: 0 is pageName, 1
     * pageSha256, 2 thumbnail and 3 coverImage.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("pageName", "pageSha256", "thumbnail", "coverImage")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "pageName")

    private val nullableFileDataAdapter: JsonAdapter<FileData?> =
            moshi.adapter(FileData::class.java, emptySet(), "pageData")

    override fun toString(): String = "GeneratedJsonAdapter(PdfData)"

    override fun fromJson(reader: JsonReader): PdfData {
        var pageName: String? = null
        var pageData: FileData? = null
        var thumbnail: FileData? = null
        var coverImage: FileData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for pageName throws, while a missing key later becomes an
                // empty string.
                0 -> pageName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageName",
                    "pageName", reader)
                1 -> pageData = nullableFileDataAdapter.fromJson(reader)
                2 -> thumbnail = nullableFileDataAdapter.fromJson(reader)
                3 -> coverImage = nullableFileDataAdapter.fromJson(reader)
                else -> {
                    // selectName gives -1 for an unknown key, so its name and value are skipped to
                    // keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PdfData(
            pageName = pageName ?: "",
            pageData = pageData,
            thumbnailData = thumbnail,
            coverImage = coverImage
        )
    }

    override fun toJson(writer: JsonWriter, value: PdfData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pageName")
        stringAdapter.toJson(writer, value.pageName)
        writer.name("pageSha256")
        nullableFileDataAdapter.toJson(writer, value.pageData)
        writer.name("thumbnail")
        nullableFileDataAdapter.toJson(writer, value.thumbnailData)
        writer.name("coverImage")
        nullableFileDataAdapter.toJson(writer, value.coverImage)
        writer.endObject()
    }
}
