/*
 * Moshi JSON adapter for Response, built from the given Moshi's adapters for each field type.
 * fromJson reads an object field by field and records in a bit mask which defaulted parameters
 * appeared. When both were present it builds the Response through the plain constructor. Otherwise
 * it uses the Kotlin defaults constructor, which is found by reflection once and cached. toJson
 * writes all three fields in a fixed order.
 */
package sg.com.selsadex.download.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.InputStream
import java.lang.reflect.Constructor

internal class ResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Response>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "stream", "contentLength")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val nullableInputStreamAdapter: JsonAdapter<InputStream?> = moshi.adapter(InputStream::class.java,
        emptySet(), "stream")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "contentLength")

    @Volatile
    private var constructorRef: Constructor<Response>? = null

    override fun fromJson(reader: JsonReader): Response {
        var code: Int? = null
        var stream: InputStream? = null
        // The 0 is only a placeholder: when the key is absent its bit stays set and the defaults
        // constructor substitutes -1.
        var contentLength: Long = 0L
        // A cleared bit marks a defaulted parameter that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                        reader)
                1 -> {
                    stream = nullableInputStreamAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    contentLength = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "contentLength", "contentLength", reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -7 is -1 with bits 2 and 4 cleared, meaning both stream and contentLength were read and
        // no default applies.
        if (mask0 == -7) {
            return Response(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                stream = stream,
                contentLength = contentLength
            )
        }
        // Concurrent first calls may each look the constructor up; the volatile field simply keeps
        // the latest one.
        val localConstructor: Constructor<Response> = constructorRef ?:
                Response::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                InputStream::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
        // Example: JSON with only code leaves mask at -1, so the constructor replaces stream with
        // null and contentLength with -1.
        return localConstructor.newInstance(
            code ?: throw Util.missingProperty("code", "code", reader),
            stream,
            contentLength,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Response?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)

        writer.name("stream")
        nullableInputStreamAdapter.toJson(writer, value_.stream)

        writer.name("contentLength")
        longAdapter.toJson(writer, value_.contentLength)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Response)"
}
