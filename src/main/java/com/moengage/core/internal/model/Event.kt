/*
 * Models a tracked event with its name, attributes, a data point string derived from them, a
 * creation timestamp and an interactive flag decided by CoreEvaluator.
 */
package com.moengage.core.internal.model

import com.moengage.core.internal.CoreEvaluator
import com.moengage.core.internal.serializers.toJsonObject
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import org.json.JSONObject
import unnamed.AttributeMap
import unnamed.JsonObjectSerializer
import unnamed.buildDataPoint
import unnamed.currentTimeMillis

/**
 * dataPoint is transient with a default, so on deserialization it is rebuilt from name and
 * attributes; time defaults to construction time unless a serialized value supplies it.
 */
@Serializable
internal class Event(val name: String, @Serializable(with = JsonObjectSerializer::class) val attributes: AttributeMap, @Transient val dataPoint: String = buildDataPoint(name, attributes).toString(), val time: Long = currentTimeMillis()) {
    @Deprecated("Use the constructor that takes AttributeMap")
    constructor(
        name: String,
        attributes: JSONObject,
    ) : this(name, attributes.toJsonObject())

    @Transient
    internal var acceptedProperties: Map<String, Any> = mapOf()

    @Transient
    internal var droppedKeys: List<String> = listOf()

    /**
     * Evaluated once during construction from dataPoint, which is a val, so the flag never changes
     * afterwards.
     */
    val isInteractiveEvent: Boolean = CoreEvaluator().isInteractiveEvent(dataPoint)

    /**
     * Runs the primary constructor first, then replaces the two transient fields, which otherwise
     * start empty.
     */
    constructor(
        name: String,
        attributes: AttributeMap,
        acceptedProperties: Map<String, Any>,
        droppedKeys: List<String>,
    ) : this(name, attributes) {
        this.acceptedProperties = acceptedProperties
        this.droppedKeys = droppedKeys
    }

    override fun toString(): String {
        return "Event(name='$name', attributes=$attributes, dataPoint='$dataPoint', time=$time, isInteractiveEvent=$isInteractiveEvent)"
    }
}
