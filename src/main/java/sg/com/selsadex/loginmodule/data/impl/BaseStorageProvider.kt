package sg.com.selsadex.loginmodule.data.impl

import android.content.SharedPreferences
import sg.com.selsadex.loginmodule.data.StorageProvider

/**
 * Abstract class for encapsulation of general storage operations.
 */
abstract class BaseStorageProvider : StorageProvider {

    /**
     * Get the shared preferences that back the current storage.
     *
     * @return shared preferences instance.
     */
    abstract fun getSharedPref(): SharedPreferences

    /**
     * Get the value of a String key that will return an empty string when
     * there is no such key.
     *
     * @param[key] preference key stored in the shared preferences.
     * @return String value mapped to the key, returns empty String when the key does not exist.
     */
    override fun getString(key: String): String = getSharedPref().getString(key, "")!!

    /**
     * Get the value of a String set key.
     *
     * @param[key] preference key stored in the shared preferences.
     * @return a set of string.
     */
    override fun getStringSet(key: String): MutableSet<String>? = getSharedPref().getStringSet(key, null)

    /**
     * Get the value of an Integer that will return the passed [defaultValue] when
     * there is no such key.
     *
     * @param[key] preference key stored in the shared preferences.
     * @param[defaultValue] default value if the passed key does not exist.
     * @return Integer value mapped to the key, returns defaultValue when the key does not exist.
     */
    override fun getInt(key: String, defaultValue: Int): Int = getSharedPref().getInt(key, defaultValue)

    /**
     * Get the value of a Long primitive type value.
     *
     * @param[key] preference key stored in the shared preferences.
     * @return Long value mapped to the key, returns 0 when the preference key does not exist.
     */
    override fun getLong(key: String): Long = getSharedPref().getLong(key, 0)

    /**
     * Get the value of a boolean that will return the passed [defaultValue] when
     * there is no such key.
     *
     * @param[key] preference key stored in the shared preferences.
     * @param[defaultValue] default value if the passed key does not exist.
     * @return Boolean value mapped to the key, returns defaultValue when the key does not exist.
     */
    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = getSharedPref().getBoolean(key, defaultValue)

    /**
     * Set or store a String value associated with the key.
     *
     * @param[key] preference key stored in the shared preferences.
     * @param[value] String.
     */
    override fun setString(key: String, value: String) {
        // apply() makes the value readable at once in memory and writes it to disk in the
        // background.
        getSharedPref().edit().putString(key, value).apply()
    }

    /**
     * Store a string set on shared preferences.
     *
     * @param[key] preference key.
     * @param[value] a set of string.
     */
    override fun setStringSet(key: String, value: Set<String>) {
        val sharedPref = getSharedPref()
        // Copied first: value may be the stored set itself, which is cleared below.
        val newValue = value.toSet()
        getStringSet(key)?.apply {
            clear()
        }
        // The stored set is replaced as a whole by value, never merged with the previous entries.
        sharedPref.edit().putStringSet(key, newValue).apply()
    }

    /**
     * Set or store a boolean value associated with the key.
     *
     * @param[key] preference key stored in the shared preferences.
     * @param[value] Boolean.
     */
    override fun setBoolean(key: String, value: Boolean) {
        getSharedPref().edit().putBoolean(key, value).apply()
    }

    /**
     * Set or store a [value] associated with the passed [key].
     *
     * @param[key] identifier for shared preference value.
     * @param[value] Object that can be of type String, Int, Boolean or Long; other types are ignored.
     */
    override fun set(key: String, value: Any?) {
        // Null and any other type, such as Float or Set, match no branch, so nothing is written
        // and no error is raised.
        when (value) {
            is String -> setString(key, value)
            is Int -> setInt(key, value)
            is Boolean -> setBoolean(key, value)
            is Long -> setLong(key, value)
        }
    }

    /**
     * Set or store an int value associated with the key.
     *
     * @param[key] preference key stored in the shared preferences.
     * @param[value] Int.
     */
    override fun setInt(key: String, value: Int) {
        getSharedPref().edit().putInt(key, value).apply()
    }

    /**
     * Set or store a long value.
     *
     * @param[key] preference key stored in the shared preferences.
     * @param[value] Long.
     */
    override fun setLong(key: String, value: Long) {
        // getLong reads a missing key as 0, so a stored 0 cannot be told apart from an absent key.
        getSharedPref().edit().putLong(key, value).apply()
    }

    /**
     * Remove all values and keys of the current shared preferences.
     */
    override fun clear() {
        // Removes every key in this preferences file, including keys this class did not write.
        getSharedPref().edit().clear().apply()
    }

    /**
     * Get all key-value pairs of the current shared preferences.
     *
     * @return map of shared preference pairs ,{key:value}.
     */
    override fun getAllKeyValuePairs(): Map<String, *> = getSharedPref().all

}
