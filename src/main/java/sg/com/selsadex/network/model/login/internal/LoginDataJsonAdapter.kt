/*
 * Converts `LoginData` to and from JSON with Moshi, without reflecting over the class's fields.
 * `fromJson` reads the keys in any order into locals, using child adapters built once in the
 * constructor. It tracks whether "username" appeared in a bit mask. It then builds the object
 * either through the plain constructor or through Kotlin's synthetic defaults constructor, which
 * is looked up once and cached. `toJson` writes all sixteen keys in a fixed order through the same
 * child adapters.
 */
package sg.com.selsadex.network.model.login.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoginDataJsonAdapter(moshi: Moshi) : JsonAdapter<LoginData>() {
    /**
     * The position of each name here is the index that `selectName` returns in `fromJson`.
     * Reordering or inserting a name without updating the `when` branches would route values into
     * the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token",
            "aoVisitorId",
            "userType",
            "pushSegments",
            "mySPHID",
            "emailAddress",
            "contactKey",
            "services",
            "serviceflags",
            "gaUserType",
            "mySPHRefreshToken",
            "providerType",
            "username",
            "sessionId",
            "showConsent",
            "linkedUserId")

    /**
     * This one string adapter is shared by every `String?` property, both when reading and when
     * writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "token")


    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "pushSegments")

    private val nullableListOfServicesAdapter: JsonAdapter<List<Services>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Services::class.java),
            emptySet(), "services")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "gaUserType")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "showConsent")

    @Volatile
    private var constructorRef: Constructor<LoginData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LoginData)"

    /**
     * Keys that are missing leave their locals at null. If a key is repeated, its last value wins.
     */
    override fun fromJson(reader: JsonReader): LoginData {
        var token: String? = null
        var visitorId: String? = null
        var userType: String? = null
        var pushSegments: List<String>? = null
        var mySPHID: String? = null
        var emailAddress: String? = null
        var contactKey: String? = null
        var services: List<Services>? = null
        var serviceFlags: String? = null
        var gaUserType: Int? = null
        var mySPHRefreshToken: String? = null
        var providerType: String? = null
        // This "" is never the value that ends up in the object. Either the JSON value replaces
        // it, or the defaults constructor applies the class's own "" default.
        var username: String? = ""
        var sessionId: String? = null
        var showConsent: Boolean? = null
        var linkedUserId: String? = null
        // Every bit starts set, meaning "use the default". Bit 12 (4096) stands for `username`,
        // the thirteenth constructor parameter and the only one with a default. If "username" is
        // read, the bit is cleared, leaving -1 and not 4096 = -4097.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1, and their name and value are both skipped. This lets the
            // server add fields without breaking parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> token = nullableStringAdapter.fromJson(reader)
                1 -> visitorId = nullableStringAdapter.fromJson(reader)
                2 -> userType = nullableStringAdapter.fromJson(reader)
                3 -> pushSegments = nullableListOfStringAdapter.fromJson(reader)
                4 -> mySPHID = nullableStringAdapter.fromJson(reader)
                5 -> emailAddress = nullableStringAdapter.fromJson(reader)
                6 -> contactKey = nullableStringAdapter.fromJson(reader)
                7 -> services = nullableListOfServicesAdapter.fromJson(reader)
                8 -> serviceFlags = nullableStringAdapter.fromJson(reader)
                9 -> gaUserType = nullableIntAdapter.fromJson(reader)
                10 -> mySPHRefreshToken = nullableStringAdapter.fromJson(reader)
                11 -> providerType = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null also clears the bit, so "username": null yields a null
                // `username` rather than "".
                12 -> {
                    username = nullableStringAdapter.fromJson(reader)
                    // username was present, so its default value is not used
                    mask = mask and 4096.inv()
                }
                13 -> sessionId = nullableStringAdapter.fromJson(reader)
                14 -> showConsent = nullableBooleanAdapter.fromJson(reader)
                15 -> linkedUserId = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A mask of -4097 means "username" was present and no defaults are needed, so the ordinary
        // constructor is called directly. Otherwise the mask is still -1 and the defaults
        // constructor fills in `username`.
        return if (mask == -4097) {
            LoginData(token,
                    visitorId,
                    userType,
                    pushSegments,
                    mySPHID,
                    emailAddress,
                    contactKey,
                    services,
                    serviceFlags,
                    gaUserType,
                    mySPHRefreshToken,
                    providerType,
                    username,
                    sessionId,
                    showConsent,
                    linkedUserId)
        } else {
            // The defaults constructor's signature is the sixteen property types, then a primitive
            // `int` mask, then the default-constructor marker type. This list has to match the
            // property order and types of `LoginData` exactly, or the reflective lookup will
            // throw.
            val localConstructor: Constructor<LoginData> =
                    this.constructorRef ?: LoginData::class.java.getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            List::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            List::class.java,
                            String::class.java,
                            Int::class.javaObjectType,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Boolean::class.javaObjectType,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The mask tells the constructor which defaults to apply. The trailing null fills the
            // marker parameter.
            localConstructor.newInstance(token,
                    visitorId,
                    userType,
                    pushSegments,
                    mySPHID,
                    emailAddress,
                    contactKey,
                    services,
                    serviceFlags,
                    gaUserType,
                    mySPHRefreshToken,
                    providerType,
                    username,
                    sessionId,
                    showConsent,
                    linkedUserId,
                    mask,
                    null)
        }
    }

    /**
     * A null value is rejected with `NullPointerException`, unless this adapter is wrapped with
     * `nullSafe()`. Null properties are passed on to the child adapters, which leave them to the
     * writer's null handling.
     */
    override fun toJson(writer: JsonWriter, value_: LoginData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.name("aoVisitorId")
        nullableStringAdapter.toJson(writer, value_.visitorId)
        writer.name("userType")
        nullableStringAdapter.toJson(writer, value_.userType)
        writer.name("pushSegments")
        nullableListOfStringAdapter.toJson(writer, value_.pushSegments)
        writer.name("mySPHID")
        nullableStringAdapter.toJson(writer, value_.mySphId)
        writer.name("emailAddress")
        nullableStringAdapter.toJson(writer, value_.emailAddress)
        writer.name("contactKey")
        nullableStringAdapter.toJson(writer, value_.contactKey)
        writer.name("services")
        nullableListOfServicesAdapter.toJson(writer, value_.services)
        writer.name("serviceflags")
        nullableStringAdapter.toJson(writer, value_.serviceFlags)
        writer.name("gaUserType")
        nullableIntAdapter.toJson(writer, value_.gaUserType)
        writer.name("mySPHRefreshToken")
        nullableStringAdapter.toJson(writer, value_.mysphRefreshToken)
        writer.name("providerType")
        nullableStringAdapter.toJson(writer, value_.providerType)
        writer.name("username")
        nullableStringAdapter.toJson(writer, value_.username)
        writer.name("sessionId")
        nullableStringAdapter.toJson(writer, value_.sessionId)
        writer.name("showConsent")
        nullableBooleanAdapter.toJson(writer, value_.showConsent)
        writer.name("linkedUserId")
        nullableStringAdapter.toJson(writer, value_.linkedUserId)
        writer.endObject()
    }
}
