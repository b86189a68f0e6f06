/*
 * Reads and writes LoginData as a JSON object with Moshi. fromJson matches each key against a
 * fixed name table, parses its value with one of five delegate adapters, and records which of
 * fifteen properties it has seen by clearing bits in a mask; token has no bit and must always
 * appear. When every bit is cleared the primary constructor is called directly; otherwise a
 * constructor that takes the mask is found by reflection, cached, and fills in LoginData's
 * defaults for the absent properties. toJson writes all sixteen keys back under the same JSON
 * names.
 */
package sg.com.selsadex.network.model.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoginDataJsonAdapter(moshi: Moshi) : JsonAdapter<LoginData>() {

    /**
     * The position of each name is the index selectName returns in fromJson, so inserting or
     * reordering names means renumbering the when branches and their mask bits. Several JSON names
     * differ from the property they feed, for example aoVisitorId goes to visitorId and
     * serviceflags goes to serviceFlags.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("token", "aoVisitorId", "userType", "pushSegments", "mySPHID",
                    "emailAddress", "contactKey", "services", "serviceflags", "gaUserType", "mySPHRefreshToken",
                    "username", "providerType", "sessionId", "showConsent", "linkedUserId")

    /**
     * One String adapter serves every string property; the name argument only labels Moshi's error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "token")

    /**
     * pushSegments is the only property whose JSON null is kept as null instead of throwing.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
                    "pushSegments")

    private val listOfServicesAdapter: JsonAdapter<List<Services>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Services::class.java), emptySet(), "services")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "gaUserType")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "showConsent")

    @Volatile
    private var constructorRef: Constructor<LoginData>? = null

    override fun fromJson(reader: JsonReader): LoginData {
        var token: String? = null
        var visitorId: String? = null
        var userType: String? = null
        var pushSegments: List<String>? = null
        var mySphId: String? = null
        var emailAddress: String? = null
        var contactKey: String? = null
        var services: List<Services>? = null
        var serviceFlags: String? = null
        // These start as 0 and false rather than null because they go to primitive int and boolean
        // parameters in the reflective call, where a null argument makes newInstance throw
        // IllegalArgumentException.
        var gaUserType: Int? = 0
        var mysphRefreshToken: String? = null
        var username: String? = null
        var providerType: String? = null
        var sessionId: String? = null
        var linkedUserId: String? = null
        var showConsent: Boolean? = false
        // Bit i, for i from 1 to 15, stays set while the property at options index i has not been
        // read; -1 starts with all 32 bits set.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here, as in every branch except pushSegments, throws unexpectedNull
                // instead of falling back to a default.
                0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                        "token", reader)
                1 -> {
                    visitorId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "visitorId",
                            "aoVisitorId", reader)
                    // 2.inv() clears bit 1; each later branch clears the bit matching its index,
                    // up to 32768, which is 1 shl 15, for linkedUserId.
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    userType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "userType",
                            "userType", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // An explicit null still clears the bit, so it replaces the default rather
                    // than being treated as absent.
                    pushSegments = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    mySphId =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mySphId",
                                    "mySPHID", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    emailAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "emailAddress", "emailAddress", reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    contactKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "contactKey", "contactKey", reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    services = listOfServicesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "services", "services", reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    serviceFlags =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                    "serviceFlags",
                                    "serviceflags", reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    gaUserType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "gaUserType",
                            "gaUserType", reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    mysphRefreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "mysphRefreshToken", "mySPHRefreshToken",
                            reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    username =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
                                    "username", reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    providerType =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                    "providerType",
                                    "providerType", reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    sessionId =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
                                    "sessionId", reader)
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    showConsent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "showConsent",
                            "showConsent", reader)
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    linkedUserId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("linkedUserId", "linkedUserId", reader)
                    mask0 = mask0 and 32768.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its whole value, nested or not, are consumed so the next
                    // hasNext starts at the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If all fifteen properties were read, clearing bits 1 to 15 from 0xFFFFFFFF leaves
        // 0xFFFF0001. If only token and aoVisitorId were read, mask0 is 0xFFFFFFFD, and the else
        // branch runs.
        if (mask0 == 0xffff0001.toInt()) {

            // The casts hold because a cleared bit means that branch stored a non-null value.
            // token has no bit and is checked here, so a missing token throws missingProperty.
            return LoginData(token = token ?: throw Util.missingProperty("token", "token", reader),
                    visitorId = visitorId as String, userType = userType as String,
                    pushSegments = pushSegments, mySphId = mySphId as String,
                    emailAddress = emailAddress as String, contactKey = contactKey as String,
                    services = services
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.List<sg.com.selsadex.network.model.login.Services>"),
                    serviceFlags = serviceFlags as String, gaUserType = gaUserType as Int,
                    mysphRefreshToken = mysphRefreshToken as String, username = username as String,
                    providerType = providerType as String, sessionId = sessionId as String,
                    showConsent = showConsent as Boolean, linkedUserId = linkedUserId as String)
        } else {
            // The parameter types must match LoginData's sixteen constructor parameters in order,
            // followed by the int mask and the marker type; Kotlin's default-argument constructor
            // substitutes a default for each parameter whose bit is still set.
            val localConstructorRef = constructorRef
                    ?: LoginData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                            String::class.java, List::class.java, String::class.java, String::class.java,
                            String::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType
                            ?: Int::class.java, String::class.java, String::class.java, String::class.java,
                            String::class.java, Boolean::class.javaPrimitiveType
                            ?: Boolean::class.java, String::class.java,
                            Int::class.javaPrimitiveType ?: Integer::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { constructorRef = it }
            // Properties that were never read are passed as their initial values, and their set
            // bits make the constructor ignore them. A missing token still throws, even on this
            // path.
            return localConstructorRef.newInstance(
                    token ?: throw Util.missingProperty("token", "token", reader), visitorId,
                    userType, pushSegments, mySphId, emailAddress, contactKey, services,
                    serviceFlags, gaUserType, mysphRefreshToken, username, providerType,
                    sessionId, showConsent, linkedUserId, mask0,
                    null)
        }
    }

    /**
     * Writes every property in the same order as options, whether or not it equals a default.
     */
    override fun toJson(writer: JsonWriter, value_: LoginData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        // The key is aoVisitorId, not visitorId, so the output reads back through index 1 of
        // options.
        writer.name("aoVisitorId")
        stringAdapter.toJson(writer, value_.visitorId)
        writer.name("userType")
        stringAdapter.toJson(writer, value_.userType)
        writer.name("pushSegments")
        nullableListOfStringAdapter.toJson(writer, value_.pushSegments)
        writer.name("mySPHID")
        stringAdapter.toJson(writer, value_.mySphId)
        writer.name("emailAddress")
        stringAdapter.toJson(writer, value_.emailAddress)
        writer.name("contactKey")
        stringAdapter.toJson(writer, value_.contactKey)
        writer.name("services")
        listOfServicesAdapter.toJson(writer, value_.services)
        writer.name("serviceflags")
        stringAdapter.toJson(writer, value_.serviceFlags)
        writer.name("gaUserType")
        intAdapter.toJson(writer, value_.gaUserType)
        writer.name("mySPHRefreshToken")
        stringAdapter.toJson(writer, value_.mysphRefreshToken)
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("providerType")
        stringAdapter.toJson(writer, value_.providerType)
        writer.name("sessionId")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.name("showConsent")
        booleanAdapter.toJson(writer, value_.showConsent)
        writer.name("linkedUserId")
        stringAdapter.toJson(writer, value_.linkedUserId)
        writer.endObject()
    }

    override fun toString(): String {
        // A fixed label that names the target type, for debugging output.
        return "GeneratedJsonAdapter(LoginData)"
    }
}
