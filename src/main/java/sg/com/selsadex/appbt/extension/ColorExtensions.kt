package sg.com.selsadex.appbt.extension

import android.graphics.Color

/**
 * The colour a remote config value such as "#FF0000" names, or null when it names none.
 */
fun String.getAsColor(): Int? = runCatching { Color.parseColor(this) }.getOrNull()
