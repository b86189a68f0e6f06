package mapper

import java.util.Locale
import sg.com.selsadex.platform.android.epaper.data.Publication

/** The publication a name stands for: its code or its enum name, in any case; null for an unknown name. */
fun parsePublication(name: String): Publication? = Publication.entries.firstOrNull {
    it.i().equals(name, true) || it.name.equals(name, true) || it.name.replace("_", "").lowercase(Locale.ROOT) == name.lowercase(Locale.ROOT)
}
