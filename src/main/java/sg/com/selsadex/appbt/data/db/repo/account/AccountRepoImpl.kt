/*
 * Keeps app settings in the SharedPreferences instance passed in. The save overloads hand each key
 * and value to the imported set helper. Each getter reads back one typed entry and falls back to
 * the caller's default when the key is absent. Reading a key with a getter of a different type
 * from the one it was saved with makes SharedPreferences throw ClassCastException.
 */
package sg.com.selsadex.appbt.data.db.repo.account

import android.content.SharedPreferences

import kotlin.reflect.KClass

import sg.com.selsadex.appbt.utils.set

class AccountRepoImpl(val sharedPreferences: SharedPreferences):AccountRepo{

    override fun save(key: String, state: Boolean) {
        sharedPreferences.set(key,state)
    }

    override fun save(key: String, value: Float) {
        sharedPreferences.set(key,value)
    }

    override fun save(key: String, value: String) {
        sharedPreferences.set(key,value)
    }


    // Each getter dispatches on the value type; only the branch matching the return type is taken.
    override fun getFloatValue(key: String, defaultValue: Float): Float {
        // When the key is absent the result is defaultValue, so getFloatValue("appearance_size",
        // 1.0f) returns 1.0f until a float is saved under that key.
        val value: Float? = defaultValue
        val type: KClass<*> = Float::class
        return when(type){
            String::class -> sharedPreferences.getString(key,value as? String ?: "") as Float
            Int::class -> sharedPreferences.getInt(key,value as? Int ?: -1) as Float
            Boolean::class -> sharedPreferences.getBoolean(key,value as? Boolean ?: false) as Float
            Float::class -> sharedPreferences.getFloat(key,value ?: -1f)
            Long::class -> sharedPreferences.getLong(key,value as? Long ?: -1L) as Float
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }

    override fun getStringValue(key: String, default: String): String {
        val value: String? = default
        val type: KClass<*> = String::class
        return when(type){
            // getString is declared nullable, but with a non-null default it returns either the
            // stored string or default, and the cast makes the result a non-null String.
            String::class -> sharedPreferences.getString(key,value ?: "") as String
            Int::class -> sharedPreferences.getInt(key,value as? Int ?: -1) as String
            Boolean::class -> sharedPreferences.getBoolean(key,value as? Boolean ?: false) as String
            Float::class -> sharedPreferences.getFloat(key,value as? Float ?: -1f) as String
            Long::class -> sharedPreferences.getLong(key,value as? Long ?: -1L) as String
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }

    override fun getToggleValue(key: String, defaultValue: Boolean): Boolean {
        val value: Boolean? = defaultValue
        val type: KClass<*> = Boolean::class
        return when(type){
            String::class -> sharedPreferences.getString(key,value as? String ?: "") as Boolean
            Int::class -> sharedPreferences.getInt(key,value as? Int ?: -1) as Boolean
            // Keys that were never saved read as defaultValue, which the interface defaults to
            // false, so a new toggle starts off.
            Boolean::class -> sharedPreferences.getBoolean(key,value ?: false)
            Float::class -> sharedPreferences.getFloat(key,value as? Float ?: -1f) as Boolean
            Long::class -> sharedPreferences.getLong(key,value as? Long ?: -1L) as Boolean
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }

}
