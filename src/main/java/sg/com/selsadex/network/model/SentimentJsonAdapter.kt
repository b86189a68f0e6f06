/*
 * Converts Sentiment to and from a JSON object with the keys keywords and provider, both read and
 * written through one String adapter. fromJson tracks which keys arrived in a bitmask. When one is
 * missing, it builds the object through a cached reflective constructor that fills in the Kotlin
 * defaults. toJson always writes both keys.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SentimentJsonAdapter(moshi: Moshi) : JsonAdapter<Sentiment>() {
  private val options: JsonReader.Options = JsonReader.Options.of("keywords", "provider")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "keywords")

  @Volatile
  private var constructorRef: Constructor<Sentiment>? = null

  override fun fromJson(reader: JsonReader): Sentiment {
    // Bit 0 clears when keywords is read and bit 1 when provider is; set bits mark parameters to
    // default.
    var i = -1
    var keywords: String? = null
    var provider: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> { reader.skipName()
            reader.skipValue()
        }
        0 -> {
            // A JSON null value throws instead of defaulting.
            keywords = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keywords",
                "keywords", reader)
            i = i and (1.inv())
        }
        1 -> {
            provider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provider",
                "provider", reader)
            i = i and (2.inv())
        }
      }
    }
    reader.endObject()

    // -4 means both bits are clear. With only provider present, i is -1 and not 2 = -3, so
    // keywords defaults.
    if (i == -4) {
        return Sentiment(keywords as String,
            provider as String)
    } else {
        // Looked up once and kept in the volatile field for later partial objects.
        val localConstructor: Constructor<Sentiment> = constructorRef ?:
            Sentiment::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { constructorRef = it }
        return localConstructor.newInstance(keywords,
            provider,
            i,
            null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Sentiment?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("keywords")
    stringAdapter.toJson(writer, value_.keywords)
    writer.name("provider")
    stringAdapter.toJson(writer, value_.provider)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Sentiment)"
}
