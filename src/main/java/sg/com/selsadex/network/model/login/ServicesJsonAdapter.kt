/*
 * Converts between a Services JSON object and a Services instance with Moshi. fromJson matches
 * each key against a fixed option list, decodes the value with a shared int or string adapter, and
 * rejects explicit nulls. It also clears one bit of a mask for each of the six fields it reads. If
 * all six were read, it calls the constructor directly. Otherwise it looks up the constructor that
 * takes the mask, caches it in a volatile field and calls it reflectively. toJson writes all six
 * properties in the same fixed order.
 */
package sg.com.selsadex.network.model.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ServicesJsonAdapter(moshi: Moshi) : JsonAdapter<Services>() {
  /**
   * The position of each name is the index that selectName returns, so the when branches below
   * depend on this order; "servicecode" and "premium_token" are the JSON spellings of serviceCode
   * and premiumToken.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "resultCode",
      "message", "aoVisitorId", "servicecode", "premium_token")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

  /**
   * This one adapter decodes and encodes all five string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resultCode")

  /**
   * Caches the reflective constructor after its first lookup. Concurrent calls may each do the
   * lookup, and each stores an equivalent result.
   */
  @Volatile
  private var constructorRef: Constructor<Services>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Services)"

  override fun fromJson(reader: JsonReader): Services {
    // Reads the shared field once so this call works with a single consistent reference.
    var localConstructorRef = constructorRef
    var mask = -1
    reader.beginObject()
    // Starts at 0 rather than null so that a missing status can still be passed as a primitive int
    // on the reflective path.
    var status: Int? = 0
    var resultCode: String? = null
    var message: String? = null
    var aoVisitorId: String? = null
    var serviceCode: String? = null
    var premiumToken: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are consumed whole so that the reader stays aligned on the next name.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          status = intAdapter.fromJson(reader)
          if (status == null) {
            throw Util.unexpectedNull("status", "status", reader)
          }
          // Clears bit 0 to record that status was read; each later branch clears its own bit, 0x2
          // through 0x20.
          mask = mask and 0x0000001.inv()
        }
        1 -> {
          resultCode = stringAdapter.fromJson(reader)
          if (resultCode == null) {
            throw Util.unexpectedNull("resultCode", "resultCode", reader)
          }
          mask = mask and 0x0000002.inv()
        }
        2 -> {
          message = stringAdapter.fromJson(reader)
          if (message == null) {
            throw Util.unexpectedNull("message", "message", reader)
          }
          mask = mask and 0x0000004.inv()
        }
        3 -> {
          aoVisitorId = stringAdapter.fromJson(reader)
          if (aoVisitorId == null) {
            throw Util.unexpectedNull("aoVisitorId", "aoVisitorId", reader)
          }
          mask = mask and 0x0000008.inv()
        }
        4 -> {
          serviceCode = stringAdapter.fromJson(reader)
          if (serviceCode == null) {
            throw Util.unexpectedNull("serviceCode", "servicecode", reader)
          }
          mask = mask and 0x0000010.inv()
        }
        5 -> {
          premiumToken = stringAdapter.fromJson(reader)
          if (premiumToken == null) {
            throw Util.unexpectedNull("premiumToken", "premium_token", reader)
          }
          mask = mask and 0x0000020.inv()
        }
      }
    }
    reader.endObject()
    // Starting from -1, reading all six fields clears the low six bits, which leaves 0xFFFFFFC0.
    // If only status and resultCode were read, the mask is 0xFFFFFFFC and the code takes the else
    // branch.
    if (mask == 0xffffffc0.toInt()) {
      return Services(
          status = status!!,
          resultCode = resultCode as String,
          message = message as String,
          aoVisitorId = aoVisitorId as String,
          serviceCode = serviceCode as String,
          premiumToken = premiumToken as String
      )
    } else {
      if (localConstructorRef == null) {
        // The signature is the six field types, then the int mask, then the marker type.
        localConstructorRef = Services::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructorRef
      }
      // Any absent string is passed as null; its mask bit is still set, and that bit marks the
      // parameter as left to its default.
      return localConstructorRef!!.newInstance(status, resultCode, message,
          aoVisitorId, serviceCode, premiumToken, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Services?) {
    // Encoding a null Services throws instead of writing JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    intAdapter.toJson(writer, value.status)
    writer.name("resultCode")
    stringAdapter.toJson(writer, value.resultCode)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("aoVisitorId")
    stringAdapter.toJson(writer, value.aoVisitorId)
    writer.name("servicecode")
    stringAdapter.toJson(writer, value.serviceCode)
    writer.name("premium_token")
    stringAdapter.toJson(writer, value.premiumToken)
    writer.endObject()
  }
}
