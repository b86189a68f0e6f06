/*
 * Reads and writes a Section as a JSON object with thirteen fixed keys. fromJson walks the object
 * once. It matches each key to an index in options, stores the decoded value in a local and clears
 * that index's bit in a mask. Afterwards the mask decides between calling Section's constructor
 * directly and calling a reflectively found constructor that fills in defaults for missing keys.
 * toJson writes the same keys back in the same order through the same child adapters.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SectionJsonAdapter(moshi: Moshi) : JsonAdapter<Section>() {
    /**
     * The order of these keys fixes the index selectName returns, so position n must match branch
     * n in fromJson and the bit it clears, which is 1 shifted left by n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "level", "feed",
            "name", "url", "type", "icon", "textColor", "color", "iconActive", "iconDarkMode",
            "iconActiveDarkMode", "subsection")

    /**
     * This one adapter serves all eleven string properties, not only code.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "code")

    /**
     * It is resolved for the primitive int type; fromJson still guards against a null result
     * before assigning level.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "level")

    /**
     * Each subsection element goes through the adapter Moshi resolves for Section, so sections can
     * nest to any depth.
     */
    private val nullableListOfSectionAdapter: JsonAdapter<List<Section>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Section::class.java),
            emptySet(), "subsection")

    /**
     * Caches the defaults-filling constructor after its first reflective lookup; Volatile makes a
     * value stored by one thread visible to others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Section>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("Section").append(')') }

    override fun fromJson(reader: JsonReader): Section {
        var code: String? = null
        // The 0 is only a placeholder: if level is absent, its mask bit stays set and the
        // constructor uses Section's own default instead.
        var level: Int? = 0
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
        var subSection: List<Section>? = null
        // Bit n stays set until the key at options index n is read; -1 starts with every bit set,
        // meaning every property is absent.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and because its bit is already clear
            // the mask does not change.
            when (reader.selectName(options)) {
                0 -> { code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv() }
                // A null level fails at once with an error naming the JSON path, because level is
                // a non-null Int.
                1 -> { level = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("level", "level" , reader)
                    mask0 = mask0 and 2.inv() }
                2 -> { feed = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv() }
                3 -> { name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv() }
                4 -> { url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv() }
                5 -> { type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv() }
                6 -> { icon = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv() }
                7 -> { textColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv() }
                8 -> { color = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv() }
                9 -> { iconActive = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv() }
                10 -> { iconDarkMode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv() }
                11 -> { iconActiveDarkMode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv() }
                12 -> { subSection = nullableListOfSectionAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv() }
                -1 -> { reader.skipName()
                    reader.skipValue() }
            }
        }
        reader.endObject()

        // Every property was present: the primary constructor can be used directly
        if (mask0 == 0xffffe000.toInt()) {
            // With all thirteen keys read, bits 0 to 12 are clear, giving 0xffffe000; level!!
            // cannot fail because bit 1 clears only after a non-null level was read.
            return Section(
                code = code,
                level = level!!,
                feed = feed,
                name = name,
                url = url,
                type = type,
                icon = icon,
                textColor = textColor,
                color = color,
                iconActive = iconActive,
                iconDarkMode = iconDarkMode,
                iconActiveDarkMode = iconActiveDarkMode,
                subsection = subSection
            )
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Section> = this.constructorRef ?:
            Section::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also<Constructor<Section>> {
                // Later calls skip getDeclaredConstructor, whose parameter list of thirteen
                // property types, the mask int and the marker class must track Section's
                // constructor.
                this.constructorRef = it }

            // The mask goes in as the trailing int, and each bit still set makes the constructor
            // use that parameter's default. For example, an object with only code and level leaves
            // mask0 = 0xfffffffc, so feed through subsection take defaults while code and level
            // keep the values read. The final null fills the marker parameter.
            return localConstructor.newInstance(
                code, level, feed, name,
                url, type, icon, textColor, color, iconActive,
                iconDarkMode, iconActiveDarkMode, subSection, mask0, null)
        }
    }

    /**
     * Null input throws instead of writing JSON null; wrapping the adapter with nullSafe() handles
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: Section?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All thirteen names are written every time; a null property appears as JSON null only
        // when the writer serializes nulls, and otherwise Moshi drops that name.
        writer.beginObject()
        writer.name("code")
        this.nullableStringAdapter.toJson(writer, value_.code)
        writer.name("level")
        this.intAdapter.toJson(writer, value_.level)
        writer.name("feed")
        this.nullableStringAdapter.toJson(writer, value_.feed)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.name("url")
        this.nullableStringAdapter.toJson(writer, value_.url)
        writer.name("type")
        this.nullableStringAdapter.toJson(writer, value_.type)
        writer.name("icon")
        this.nullableStringAdapter.toJson(writer, value_.icon)
        writer.name("textColor")
        this.nullableStringAdapter.toJson(writer, value_.textColor)
        writer.name("color")
        this.nullableStringAdapter.toJson(writer, value_.color)
        writer.name("iconActive")
        this.nullableStringAdapter.toJson(writer, value_.iconActive)
        writer.name("iconDarkMode")
        this.nullableStringAdapter.toJson(writer, value_.iconDarkMode)
        writer.name("iconActiveDarkMode")
        this.nullableStringAdapter.toJson(writer, value_.iconActiveDarkMode)
        writer.name("subsection")
        // Nested sections are written through the list adapter, which recurses into the Section
        // adapter for each element.
        this.nullableListOfSectionAdapter.toJson(writer, value_.subsection)
        writer.endObject()
    }
}
