/*
 * Converts VerifyPurchaseData to and from a JSON object, handing each value to a String or Int
 * adapter obtained from the Moshi instance. Reading records which of the four keys appeared in a
 * bit mask. That mask chooses between the plain constructor and a reflective, defaults-aware one.
 * Writing always emits all four keys.
 */
package sg.com.selsadex.network.model.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATED_JAVA_ANNOTATION")
class VerifyPurchaseDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerifyPurchaseData>() {
  /**
   * selectName returns the index of a key in this list, so the order 0 to 3 must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "serviceflags", "gaUserType", "providerType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "gaUserType")

  /**
   * Cached reflective constructor; volatile so a lookup done on one thread is seen by others, and
   * a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<VerifyPurchaseData>? = null

  override fun fromJson(reader: JsonReader): VerifyPurchaseData {
    var token: String? = null
    var serviceflags: String? = null
    // Starts at 0 rather than null because it is passed to a primitive int parameter in the
    // reflective call; if the key is absent, its mask bit tells the constructor to use the default
    // instead.
    var gaUserType: Int? = 0
    var providerType: String? = null
    // All bits start set; reading a key clears its bit (token 1, serviceflags 2, gaUserType 4,
    // providerType 8), so any bit still set marks a missing key.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // token
            token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
            mask0 = mask0 and 1.inv()
        }
        1 -> {
            // serviceflags
            serviceflags = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceFlags", "serviceflags", reader)
            mask0 = mask0 and 2.inv()
        }
        2 -> {
            // gaUserType
            gaUserType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gaUserType", "gaUserType", reader)
            mask0 = mask0 and 4.inv()
        }
        3 -> {
            // providerType
            providerType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("providerType", "providerType", reader)
            mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This equals 0xfffffff0 only when all four low bits are cleared, meaning every key was
    // present. For example, JSON with only token gives -1 and ~1 = 0xfffffffe, so the else branch
    // runs.
    return if (mask0 == 0xfffffff0.toInt()) {
      VerifyPurchaseData(
          token = token as String,
          serviceFlags = serviceflags as String,
          gaUserType = gaUserType!!,
          providerType = providerType as String
      )
    } else {
      val localConstructor: Constructor<VerifyPurchaseData> = this.constructorRef ?:
          VerifyPurchaseData::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 tells the constructor which parameters to replace with defaults; the trailing null
      // fills the marker parameter.
      localConstructor.newInstance(token, serviceflags, gaUserType, providerType, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: VerifyPurchaseData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    // The key is lowercase to match what fromJson reads, even though the property is serviceFlags.
    writer.name("serviceflags")
    stringAdapter.toJson(writer, value_.serviceFlags)
    writer.name("gaUserType")
    intAdapter.toJson(writer, value_.gaUserType)
    writer.name("providerType")
    stringAdapter.toJson(writer, value_.providerType)
    writer.endObject()
  }

  override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("VerifyPurchaseData").append(')')
  }
}
