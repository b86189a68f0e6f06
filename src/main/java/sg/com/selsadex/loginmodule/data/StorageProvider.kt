package sg.com.selsadex.loginmodule.data

/**
 * Key-value storage for the login module and the app (plain or encrypted shared preferences).
 */
interface StorageProvider {
    fun getString(key: String): String
    fun getStringSet(key: String): MutableSet<String>?
    fun getInt(key: String, defaultValue: Int): Int
    fun getLong(key: String): Long
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun setString(key: String, value: String)
    fun setStringSet(key: String, value: Set<String>)
    fun setBoolean(key: String, value: Boolean)
    operator fun set(key: String, value: Any?)
    fun setInt(key: String, value: Int)
    fun setLong(key: String, value: Long)
    fun clear()
    fun getAllKeyValuePairs(): Map<String, *>
}
