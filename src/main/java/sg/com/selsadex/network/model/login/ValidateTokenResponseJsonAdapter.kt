/*
 * Reads and writes ValidateTokenResponse with Moshi. code and message have no defaults, so
 * fromJson leaves their mask bits alone and throws missingProperty after the loop if either was
 * never read. Only validJwt, at bit 2, is tracked in the mask. When validJwt was read, fromJson
 * calls the constructor directly. When it was absent, fromJson calls a cached reflective
 * constructor with the mask so that the default applies.
 */
package sg.com.selsadex.network.model.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ValidateTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ValidateTokenResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message",
      "validJwt")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "validJwt")

  @Volatile
  private var constructorRef: Constructor<ValidateTokenResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ValidateTokenResponse)"

  override fun fromJson(reader: JsonReader): ValidateTokenResponse {
    var localConstructorRef = constructorRef
    var mask = -1
    reader.beginObject()
    // Starts as null so that an absent code can be detected after the loop.
    var code: Int? = null
    var message: String? = null
    var validJwt: Boolean? = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          code = intAdapter.fromJson(reader)
          // An explicit JSON null is rejected here; an absent key is caught later by
          // missingProperty.
          if (code == null) {
            throw Util.unexpectedNull("code", "code", reader)
          }
        }
        1 -> {
          message = stringAdapter.fromJson(reader)
          if (message == null) {
            throw Util.unexpectedNull("message", "message", reader)
          }
        }
        2 -> {
          validJwt = booleanAdapter.fromJson(reader)
          if (validJwt == null) {
            throw Util.unexpectedNull("validJwt", "validJwt", reader)
          }
          // Clears bit 2, the third constructor parameter, to mark validJwt as supplied.
          mask = mask and 0x0000004.inv()
        }
      }
    }
    reader.endObject()
    // With {"code":1,"message":"ok","validJwt":true}, the mask becomes 0xFFFFFFFB and this branch
    // runs. Without validJwt, the mask stays -1 and the else branch runs.
    if (mask == 0xfffffffb.toInt()) {
      return ValidateTokenResponse(code = code ?: throw Util.missingProperty("code", "code",
          reader), message = message ?: throw Util.missingProperty("message", "message",
          reader), validJwt = validJwt!!)
    } else {
      if (localConstructorRef == null) {
        localConstructorRef = ValidateTokenResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructorRef
      }
      // The missing-property checks still apply here. The mask passes validJwt's default bit, and
      // the trailing null fills the marker parameter.
      return localConstructorRef!!.newInstance(if (code != null) code else throw Util.missingProperty("code", "code", reader), if (message != null) message else throw Util.missingProperty("message", "message", reader), validJwt, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ValidateTokenResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("validJwt")
    booleanAdapter.toJson(writer, value.validJwt)
    writer.endObject()
  }
}
