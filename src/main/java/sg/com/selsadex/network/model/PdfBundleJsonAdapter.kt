/*
 * Converts between JSON objects with keys date, interactiveZip, classifiedXml and pdfs and
 * PdfBundle values. fromJson accepts the keys in any order and clears one mask bit for each key it
 * reads. An explicit null is rejected for date and pdfs but accepted for the two file fields. When
 * all four keys appeared the primary constructor is used; otherwise the cached reflective
 * constructor receives the mask, so missing fields take their defaults. toJson writes all four
 * keys in a fixed order.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PdfBundleJsonAdapter(moshi: Moshi) : JsonAdapter<PdfBundle>() {
    /**
     * selectName indices 0 to 3 follow this order and map to mask bits 0 to 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "interactiveZip",
            "classifiedXml", "pdfs")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "date")

    /**
     * One nullable adapter serves both interactiveZip and classifiedXml, so the name passed here
     * is interactiveData even when it reads classifiedXml.
     */
    private val nullableFileDataAdapter: JsonAdapter<FileData?> =
            moshi.adapter(FileData::class.java, emptySet(), "interactiveData")

    private val listOfPdfSectionAdapter: JsonAdapter<List<PdfSection>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PdfSection::class.java),
                    emptySet(), "listPdf")

    @Volatile private var constructorRef: Constructor<PdfBundle>? = null

    override fun fromJson(reader: JsonReader): PdfBundle {
        var date: String? = null
        var interactiveZip: FileData? = null
        var classifiedXml: FileData? = null
        var pdfs: List<PdfSection>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    date = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("date", "date", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null is stored and still clears bit 1, so an explicit null is kept
                    // rather than replaced by the default.
                    interactiveZip = nullableFileDataAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    classifiedXml = nullableFileDataAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    pdfs = listOfPdfSectionAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("listPdf", "pdfs",
                                    reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing all four bits gives 0xfffffff0. For example, omitting classifiedXml leaves bit
        // 2 set and the mask at 0xfffffff4, so the reflective branch fills classifiedXmlData with
        // its default null.
        return if (mask == 0xfffffff0.toInt()) {
            PdfBundle(
                    date = date as String,
                    interactiveData = interactiveZip,
                    classifiedXmlData = classifiedXml,
                    listPdf = pdfs as List<PdfSection>
            )
        } else {
            val localConstructor: Constructor<PdfBundle> = this.constructorRef ?:
                PdfBundle::class.java.getDeclaredConstructor(String::class.java, FileData::class.java,
                        FileData::class.java, List::class.java, Int::class.javaPrimitiveType,
                                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The argument order must match the lookup above: the four fields, then the mask, then
            // null for the marker.
            localConstructor.newInstance(
                    date,
                    interactiveZip,
                    classifiedXml,
                    pdfs,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, instance: PdfBundle?) {
        // A null input throws, so callers that need to write nullable values must wrap this
        // adapter with nullSafe.
        if (instance == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.apply {
            beginObject()
            name("date")
            stringAdapter.toJson(this, instance.date)
            name("interactiveZip")
            nullableFileDataAdapter.toJson(this, instance.interactiveData)
            name("classifiedXml")
            nullableFileDataAdapter.toJson(this, instance.classifiedXmlData)
            name("pdfs")
            listOfPdfSectionAdapter.toJson(this, instance.listPdf)
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(PdfBundle)"
}
