package com.moengage.core.internal.collection

import com.moengage.core.internal.collection.impl.DataMapImpl
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject

/**
 * Represents a data map that can be used to store and retrieve data.
 */
internal interface Data {

    /**
     * Returns the value associated with the given [key].
     * @param key The key of the value to retrieve.
     * @return The value associated with the given [key], or `null` if the [key] is not found.
     */
    operator fun get(key: String?): Any?

    /**
     * Checks whether the data map is empty.
     * @return `true` if the data map is empty, `false` otherwise.
     */
    fun isEmpty(): Boolean

    /**
     * Puts the given [key] and [value] into the data map.
     * @param key The key to be added to the data map.
     * @param value The value to be added to the data map.
     */
    fun put(key: String?, value: Any?)

    /**
     * Removes the value associated with the given [key] from the data map.
     * @param key The key to be removed from the data map.
     */
    fun remove(key: String)

    /**
     * Puts all the data from the given [data] map into the data map.
     * @param data The data to be added to the data map.
     */
    fun putAll(data: Map<String, Any?>)

    /**
     * Returns the data map as a map of String and Any.
     * @return The data map as a map of String and Any.
     */
    fun getAll(): Map<String, Any?>

    /**
     * Returns the value associated with the given [key] as a String.
     * @param key The key of the value to be returned.
     * @return The value associated with the given [key] as a String, or null if the [key] is not found.
     */
    @Throws(ClassCastException::class)
    fun getString(key: String): String?

    /**
     * Returns the value associated with the given [key] as a String, or the [defaultValue] if the [key] is not found.
     * @param key The key of the value to be returned.
     * @param defaultValue The default value to be returned if the [key] is not found.
     * @return The value associated with the given [key] as a String, or the [defaultValue] if the [key] is not found.
     */
    @Throws(ClassCastException::class)
    fun getString(key: String, defaultValue: String): String

    /**
     * Returns the value associated with the given [key] as a Long.
     * @param key The key of the value to be returned.
     * @return The value associated with the given [key] as a Long, or null if the [key] is not found.
     */
    @Throws(ClassCastException::class)
    fun getLong(key: String): Long?

    /**
     * Returns the value associated with the given [key] as a Long, or the [defaultValue] if the [key] is not found.
     * @param key The key of the value to be returned.
     * @param defaultValue The default value to be returned if the [key] is not found.
     * @return The value associated with the given [key] as a Long, or the [defaultValue] if the [key] is not found.
     */
    @Throws(ClassCastException::class)
    fun getLong(key: String, defaultValue: Long): Long


    /**
     * Returns the value associated with the given [key] as an Int.
     * @param key The key of the value to be returned.
     * @return The value associated with the given [key] as an Int, or null if the [key] is not found.
     */
    @Throws(ClassCastException::class)
    fun getInt(key: String): Int?


    /**
     * Returns the value associated with the given [key] as an Int, or the [defaultValue] if the [key] is not found.
     * @param key The key of the value to be returned.
     * @param defaultValue The default value to be returned if the [key] is not found.
     * @return The value associated with the given [key] as an Int, or the [defaultValue] if the [key] is not found.
     */
    @Throws(ClassCastException::class)
    fun getInt(key: String, defaultValue: Int): Int

    /**
     * Returns the value associated with the given [key] as a Double.
     * @param key The key of the value to be returned.
     * @return The value associated with the given [key] as a Double, or null if the [key] is not found.
     */
    @Throws(ClassCastException::class)
    fun getDouble(key: String): Double?

    /**
     * Returns the value associated with the given [key] as a Double, or the [defaultValue] if the [key] is not found.
     * @param key The key of the value to be returned.
     * @param defaultValue The default value to be returned if the [key] is not found.
     * @return The value associated with the given [key] as a Double, or the [defaultValue] if the [key] is not found.
     */
    @Throws(ClassCastException::class)
    fun getDouble(key: String, defaultValue: Double): Double

    /**
     * Returns the value associated with the given [key] as a Boolean.
     * @param key The key of the value to be returned.
     * @return The value associated with the given [key] as a Boolean, or null if the [key] is not found.
     */
    @Throws(ClassCastException::class)
    fun getBoolean(key: String): Boolean?

    /**
     * Returns the value associated with the given [key] as a Boolean, or the [defaultValue] if the [key] is not found.
     * @param key The key of the value to be returned.
     * @param defaultValue The default value to be returned if the [key] is not found.
     * @return The value associated with the given [key] as a Boolean, or the [defaultValue] if the [key] is not found.
     */
    @Throws(ClassCastException::class)
    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    /**
     * Returns the value associated with the given [key] as a Map.
     * @param key The key of the value to be returned.
     * @return The value associated with the given [key] as a Map, or null if the [key] is not found.
     */
    fun <T, S> getMap(key: String): Map<T, S>?

    /**
     * Returns the value associated with the given [key] as a Map, or the [defaultValue] if the [key] is not found.
     * @param key The key of the value to be returned.
     * @param defaultValue The default value to be returned if the [key] is not found.
     * @return The value associated with the given [key] as a Map, or the [defaultValue] if the [key] is not found.
     */
    fun <T, S> getMap(key: String, defaultValue: Map<T, S>?): Map<T, S>

    /**
     * Returns the value associated with the given [key] as a JSONObject.
     * @param key The key of the value to be returned.
     * @return The value associated with the given [key] as a JSONObject, or null if the [key] is not found.
     */
    @Throws(ClassCastException::class)
    fun getJSONObject(key: String): JSONObject?

    /**
     * Returns the value associated with the given [key] as a JSONObject, or the [defaultValue] if the [key] is not found.
     * @param key The key of the value to be returned.
     * @param defaultValue The default value to be returned if the [key] is not found.
     * @return The value associated with the given [key] as a JSONObject, or the [defaultValue] if the [key] is not found.
     */
    @Throws(ClassCastException::class)
    fun getJSONObject(key: String, defaultValue: JSONObject): JSONObject

    /**
     * Returns the value associated with the given [key] as a JsonObject.
     * @param key The key of the value to be returned.
     * @return The value associated with the given [key] as a JsonObject, or null if the [key] is not found.
     */
    fun getJsonObject(key: String): JsonObject?

    /**
     * Returns the value associated with the given [key] as a JsonObject, or the [defaultValue] if the [key] is not found.
     * @param key The key of the value to be returned.
     * @param defaultValue The default value to be returned if the [key] is not found.
     * @return The value associated with the given [key] as a JsonObject, or the [defaultValue] if the [key] is not found.
     */
    fun getJsonObject(key: String, defaultValue: JsonObject): JsonObject

    /**
     * Returns the value associated with the given [key] as an object of type [T].
     * @param key The key of the value to be returned.
     * @return The value associated with the given [key] as an object of type [T], or null if the [key] is not found.
     */
    fun <T> getObject(key: String): T?

    /**
     * Returns the value associated with the given [key] as an object of type [T], or the [defaultValue] if the [key] is not found.
     * @param key The key of the value to be returned.
     * @param defaultValue The default value to be returned if the [key] is not found.
     * @return The value associated with the given [key] as an object of type [T], or the [defaultValue] if the [key] is not found.
     */
    fun <T> getObject(key: String, defaultValue: T): T
}

/**
 * Returns an empty data map.
 * @see [Data]
 */
internal fun emptyDataMap(): Data {
    // A new, separate instance is returned on every call.
    return DataMapImpl()
}
/**
 * Returns a data map filled by the given [builder].
 * @see [Data]
 */
internal fun buildDataMap(builder: DataMapImpl.() -> Unit): Data {
    // The builder runs once, synchronously, on the concrete DataMapImpl before the map is returned
    // typed as Data.
    val map = DataMapImpl()
    map.builder()
    return map
}

/**
 * Returns a data map containing the given [initialData].
 * @param initialData The initial data to be added to the data map.
 */
internal fun buildDataMap(initialData: Map<String, Any?>, builder: DataMapImpl.() -> Unit): Data {
    // initialData, less its null values (a null lookup means absent), is handed to DataMapImpl
    // first, and the builder runs after it.
    val map = DataMapImpl(initialData.mapNotNull { (key, value) -> value?.let { key to it } }.toMap())
    map.builder()
    return map
}
