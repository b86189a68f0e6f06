/*
 * Backs Data with one private mutable map of non-null values and puts typed getters over it. Each
 * typed getter treats a missing key as absent and returns its default or null. Otherwise most
 * getters check the runtime type and report a mismatch through CastErrors.typeMismatch before
 * casting. If that call returns, what comes back depends on the getter: nullable getters yield
 * null through safe casts, defaulted Boolean and number getters yield false or a zero, and
 * hard-cast getters throw ClassCastException. Writes go through put, and putAll uses it too, so a
 * null value removes its key instead of storing it.
 */
package com.moengage.core.internal.collection.impl

import com.moengage.core.internal.collection.Data
import org.json.JSONObject
import unnamed.AttributeMap
import unnamed.CastErrors

/**
 * Key-value store behind Data. The constructor takes only non-null values and put removes the key
 * for a null value (a null key stores nothing), so a null lookup here always means the key is
 * absent.
 */
internal class DataMapImpl(initialData: Map<String, Any> = mapOf()) : Data {

    /**
     * Holds the only copy of the entries, and getAll hands back this same instance, so later put
     * or remove calls show through a map already returned.
     */
    private val map: MutableMap<String, Any> = mutableMapOf()

    init {
        // Copies the entries, so later put and remove calls never write into the caller's map.
        map.putAll(initialData)
    }

    override fun getAll(): Map<String, Any?> {
        return map
    }

    override fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    /**
     * A null key finds nothing, because put never stores one, so the lookup yields null.
     */
    override fun get(key: String?): Any? {
        return map[key]
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        // Example: an absent key with defaultValue true returns true, but a stored String "yes"
        // reports a mismatch and, if typeMismatch returns, yields false rather than defaultValue.
        return if (map[key] == null) {
            defaultValue
        } else {
            map[key].let {
                if (it !is Boolean) {
                    CastErrors.typeMismatch(key, " is not of type Boolean")
                }
                // The safe cast with a false fallback keeps the result non-null when typeMismatch
                // does not throw.
                it as? Boolean ?: false
            }
        }
    }

    override fun getBoolean(key: String): Boolean? {
        // Returns null both for an absent key and, when typeMismatch returns, for a value of
        // another type.
        return if (map[key] == null) {
            null
        } else {
            map[key].let {
                if (it !is Boolean) {
                    CastErrors.typeMismatch(key, " is not of type Boolean")
                }
                it as? Boolean
            }
        }
    }

    @Throws(ClassCastException::class)
    override fun getDouble(key: String, defaultValue: Double): Double {
        return if (map[key] == null) {
            defaultValue
        } else {
            map[key].let {
                // Only a boxed Double passes; a stored Int 3 or Float 3f counts as a mismatch and
                // becomes 0.0 instead of being widened.
                if (it !is Double) {
                    CastErrors.typeMismatch(key, " is not of type Double")
                }
                it as? Double ?: 0.0
            }
        }
    }

    @Throws(ClassCastException::class)
    override fun getDouble(key: String): Double? {
        return if (map[key] == null) {
            null
        } else {
            map[key].let {
                if (it !is Double) {
                    CastErrors.typeMismatch(key, " is not of type Double")
                }
                it as? Double
            }
        }
    }

    @Throws(ClassCastException::class)
    override fun getInt(key: String, defaultValue: Int): Int {
        return if (map[key] == null) {
            defaultValue
        } else {
            map[key].let {
                // A stored Long 5L is not an Int, so it reports a mismatch and yields 0 instead of
                // being narrowed.
                if (it !is Int) {
                    CastErrors.typeMismatch(key, " is not of type Int")
                }
                it as? Int ?: 0
            }
        }
    }

    @Throws(ClassCastException::class)
    override fun getInt(key: String): Int? {
        return if (map[key] == null) {
            null
        } else {
            map[key].let {
                if (it !is Int) {
                    CastErrors.typeMismatch(key, " is not of type Int")
                }
                it as? Int
            }
        }
    }

    override fun getJSONObject(key: String): JSONObject? {
        return if (map[key] == null) {
            null
        } else {
            map[key].let {
                if (it !is JSONObject) {
                    CastErrors.typeMismatch(key, " is not of type JSONObject")
                }
                it as? JSONObject
            }
        }
    }

    /**
     * Unlike the defaulted primitive getters, a wrong-typed value here fails the cast with
     * ClassCastException if typeMismatch returns, yielding neither defaultValue nor a zero.
     */
    override fun getJSONObject(key: String, defaultValue: JSONObject): JSONObject {
        return if (map[key] == null) {
            defaultValue
        } else {
            map[key].let {
                if (it !is JSONObject) {
                    CastErrors.typeMismatch(key, " is not of type JSONObject")
                }
                it as JSONObject
            }
        }
    }

    override fun getJsonObject(key: String, defaultValue: AttributeMap): AttributeMap {
        return if (map[key] == null) {
            defaultValue
        } else {
            // No type check or typeMismatch call happens here, so a value of another type surfaces
            // only as a ClassCastException from this cast.
            map[key] as AttributeMap
        }
    }

    override fun getJsonObject(key: String): AttributeMap? {
        return if (map[key] == null) {
            null
        } else {
            map[key] as AttributeMap
        }
    }

    override fun <T, S> getMap(key: String): Map<T, S>? {
        return if (map[key] == null) {
            null
        } else {
            map[key].let {
                // Only the outer type is checked: T and S are erased at runtime, so the cast
                // accepts any Map, and a wrong key or value type fails later, where an element is
                // used.
                if (it !is Map<*, *>) {
                    CastErrors.typeMismatch(key, " is not of type Map<String, Any>")
                }
                it as? Map<T, S>
            }
        }
    }

    override fun <T, S> getMap(key: String, defaultValue: Map<T, S>?): Map<T, S> {
        return if (map[key] == null) {
            // An absent key with a null defaultValue gives an empty map, so this overload never
            // returns null.
            defaultValue ?: mapOf()
        } else {
            map[key].let {
                if (it !is Map<*, *>) {
                    CastErrors.typeMismatch(key, " is not of type Map<>")
                }
                it as Map<T, S>
            }
        }
    }

    override fun <T> getObject(key: String, defaultValue: T): T {
        return if (map[key] == null) {
            defaultValue
        } else {
            // T is erased, so this unchecked cast hands back the stored value as it is, and a
            // wrong type fails only where the caller uses the result as T.
            map[key] as T
        }
    }

    override fun <T> getObject(key: String): T? {
        return if (map[key] == null) {
            null
        } else {
            map[key] as T
        }
    }

    /**
     * Throws ClassCastException, not returning defaultValue, when the stored value is not a String.
     */
    @Throws(ClassCastException::class)
    override fun getString(key: String, defaultValue: String): String {
        return if (map[key] == null) {
            defaultValue
        } else {
            map[key].let {
                if (it !is String) {
                    CastErrors.typeMismatch(key, " is not of type String")
                }
                it as String
            }
        }
    }

    override fun getString(key: String): String? {
        return if (map[key] == null) {
            null
        } else {
            map[key].let {
                if (it !is String) {
                    CastErrors.typeMismatch(key, " is not of type String")
                }
                it as? String
            }
        }
    }

    @Throws(ClassCastException::class)
    override fun getLong(key: String, defaultValue: Long): Long {
        return if (map[key] == null) {
            defaultValue
        } else {
            map[key].let {
                if (it !is Long) {
                    CastErrors.typeMismatch(key, " is not of type Long")
                }
                // An Int such as 7 fails the Long check, so after the mismatch report it yields
                // 0L.
                it as? Long ?: 0L
            }
        }
    }

    @Throws(ClassCastException::class)
    override fun getLong(key: String): Long? {
        return if (map[key] == null) {
            null
        } else {
            map[key].let {
                if (it !is Long) {
                    CastErrors.typeMismatch(key, " is not of type Long")
                }
                it as? Long
            }
        }
    }

    override fun put(key: String?, value: Any?) {
        // put(k, null) acts like remove(k), which is what keeps every stored value non-null. A
        // null key changes nothing, since no such key can be present.
        if (key == null || value == null) map.remove(key) else map[key] = value
    }

    override fun putAll(data: Map<String, Any?>) {
        // Each entry goes through put, so nulls in data delete keys rather than being copied in;
        // for example {a=1, b=null} applied over {b=2} leaves {a=1}.
        data.forEach { (key, value) -> put(key, value) }
    }

    override fun remove(key: String) {
        map.remove(key)
    }

    /**
     * Equal to any Data whose getAll holds the same entries, whatever its implementation class.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Data) {
            return false
        }
        return map == other.getAll()
    }

    override fun toString(): String {
        // Lists the entries in insertion order, which the LinkedHashMap made by mutableMapOf
        // keeps.
        return map.toString()
    }
}
