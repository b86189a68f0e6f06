package sg.com.selsadex.appbt.utils

import android.content.SharedPreferences

/** `prefs[key] = value`: stores a String, Int, Long, Float or Boolean (null removes the key). */
operator fun SharedPreferences.set(key: String, value: Any?) {
    val editor = edit()
    when (value) {
        null -> editor.remove(key)
        is String -> editor.putString(key, value)
        is Int -> editor.putInt(key, value)
        is Long -> editor.putLong(key, value)
        is Float -> editor.putFloat(key, value)
        is Boolean -> editor.putBoolean(key, value)
        else -> throw IllegalArgumentException("Cannot store ${value::class.java.simpleName} in SharedPreferences")
    }
    editor.apply()
}

/** `prefs[key]` read as the type asked for; an absent key gives [defaultValue], else "", 0 or false. */
inline operator fun <reified T : Any> SharedPreferences.get(key: String, defaultValue: T? = null): T =
    when (T::class) {
        String::class -> getString(key, defaultValue as? String ?: "") as T
        Int::class -> getInt(key, defaultValue as? Int ?: 0) as T
        Long::class -> getLong(key, defaultValue as? Long ?: 0L) as T
        Float::class -> getFloat(key, defaultValue as? Float ?: 0f) as T
        Boolean::class -> getBoolean(key, defaultValue as? Boolean ?: false) as T
        else -> throw IllegalArgumentException("Cannot read ${T::class.java.simpleName} from SharedPreferences")
    }
