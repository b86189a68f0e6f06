/*
 * Converts between JSON objects and Section values for Moshi, reading fourteen named properties
 * through per-type adapters that are built once in the constructor. fromJson records in a bit mask
 * which names it saw. When every name was present it calls the Section constructor directly;
 * otherwise it hands the mask to a reflectively found constructor so that unseen properties take
 * their defaults. The subsection list is read through a List<Section> adapter, so nested Section
 * objects are parsed as well. toJson writes the properties in one fixed order under the same names
 * fromJson reads.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class SectionJsonAdapter(moshi: Moshi) : JsonAdapter<Section>() {
    /**
     * Positions in this list are the indices selectName returns, so they must stay in step with
     * the when branches in fromJson. Moving a name without moving its branch would store values in
     * the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code", "level", "feed", "name", "url",
        "type", "icon", "textColor", "color", "iconActive",
        "iconDarkMode", "iconActiveDarkMode", "subsection", "tagging"
    )

    /**
     * One String adapter is shared by every string property except tagging, and its JSON null
     * result is rejected in fromJson. The last argument only names the property for Moshi's error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    /**
     * Reads level as a primitive int; a JSON null comes back as null and is rejected in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "level")

    /**
     * Reads subsection as a list whose element type is Section, so each nested object is parsed as
     * a Section too.
     */
    private val listOfSectionAdapter: JsonAdapter<List<Section>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Section::class.java), emptySet(), "subsection"
    )

    /**
     * Only tagging uses this adapter, and its result is stored without a null check, so a JSON
     * null is an accepted value.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "tagging")

    @Volatile
    private var constructorRef: Constructor<Section>? = null

    /**
     * Reads one JSON object. A required property given as JSON null throws through
     * Util.unexpectedNull, and unknown names are skipped.
     */
    override fun fromJson(reader: JsonReader): Section {
        var code: String? = null
        // This 0 is a placeholder. If level is absent its mask bit stays set, and the constructor
        // default replaces this value.
        var level = 0
        var feed: String? = null
        var name: String? = null
        var url: String? = null
        var type: String? = null
        var icon: String? = null
        var textColor: String? = null
        var color: String? = null
        var iconActive: String? = null
        var iconDarkMode: String? = null
        var iconActiveDarkMode: String? = null
        var subsection: List<Section>? = null
        var tagging: String? = null
        // Each bit cleared marks a property that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 without consuming the name when it is not in options, which is
            // why the -1 branch calls skipName before skipValue.
            when (reader.selectName(options)) {
                0 -> {
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                    // Bit n matches option index n, and clearing it records that the property was
                    // read. If a name appears twice, the later value overwrites the earlier one.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    level = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    feed = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feed", "feed", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    textColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textColor", "textColor", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    iconActive = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconActive", "iconActive", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    iconDarkMode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconDarkMode", "iconDarkMode", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    iconActiveDarkMode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconActiveDarkMode", "iconActiveDarkMode", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    subsection = listOfSectionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subsection", "subsection", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    // An explicit JSON null still clears bit 13, so tagging stays null instead of
                    // taking its default.
                    tagging = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                -1 -> {
                    // Drops both the unrecognised name and its whole value, including any nested
                    // object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -16384 is -1 with the low 14 bits cleared, so this holds only when all fourteen names
        // appeared. Every required value was then checked non-null, which makes the casts below
        // hold. For example, JSON with only code and level leaves mask0 at -4 and falls through to
        // the constructor below.
        if (mask0 == -16384) {
            // All properties were present
            return Section(
                code = code as String,
                level = level,
                feed = feed as String,
                name = name as String,
                url = url as String,
                type = type as String,
                icon = icon as String,
                textColor = textColor as String,
                color = color as String,
                iconActive = iconActive as String,
                iconDarkMode = iconDarkMode as String,
                iconActiveDarkMode = iconActiveDarkMode as String,
                subsection = subsection as List<Section>,
                tagging = tagging
            )
        }

        // Some properties were missing: use the synthetic constructor that applies the defaults
        val localConstructor: Constructor<Section> = this.constructorRef
            ?: Section::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The Kotlin default-argument constructor takes the mask after the arguments. For each set
        // bit it ignores the passed value and uses the default, so the nulls and the placeholder
        // level given for missing properties are replaced. The trailing null fills the marker
        // parameter. If Section has no such constructor, getDeclaredConstructor throws
        // NoSuchMethodException.
        return localConstructor.newInstance(
            code,
            level,
            feed,
            name,
            url,
            type,
            icon,
            textColor,
            color,
            iconActive,
            iconDarkMode,
            iconActiveDarkMode,
            subsection,
            tagging,
            mask0,
            null
        )
    }

    /**
     * Writes each property under the same JSON name fromJson reads, so the output can be read back
     * by fromJson. A null value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Section?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("level")
        intAdapter.toJson(writer, value_.level)
        writer.name("feed")
        stringAdapter.toJson(writer, value_.feed)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("textColor")
        stringAdapter.toJson(writer, value_.textColor)
        writer.name("color")
        stringAdapter.toJson(writer, value_.color)
        writer.name("iconActive")
        stringAdapter.toJson(writer, value_.iconActive)
        writer.name("iconDarkMode")
        stringAdapter.toJson(writer, value_.iconDarkMode)
        writer.name("iconActiveDarkMode")
        stringAdapter.toJson(writer, value_.iconActiveDarkMode)
        writer.name("subsection")
        listOfSectionAdapter.toJson(writer, value_.subsection)
        // tagging may be null; whether its name is written for a null depends on the writer's
        // serializeNulls setting.
        writer.name("tagging")
        nullableStringAdapter.toJson(writer, value_.tagging)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Section)"
    }
}
