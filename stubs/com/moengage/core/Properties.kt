// Stand-in for com.moengage.core.Properties (vendor SDK, not served): event attributes with the
// value types the SDK accepts; other types and blank keys are dropped.
package com.moengage.core

import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

class Properties {
    val payload: JSONObject = JSONObject()
    val acceptedProperties: MutableMap<String, Any> = LinkedHashMap()
    val droppedKeys: MutableList<String> = mutableListOf()

    fun addAttribute(attributeName: String, attributeValue: Any?): Properties {
        if (attributeName.isBlank() || attributeValue == null) {
            droppedKeys.add(attributeName)
            return this
        }
        when (attributeValue) {
            is String, is Int, is Long, is Float, is Double, is Boolean, is JSONArray, is JSONObject -> {
                payload.put(attributeName, attributeValue)
                acceptedProperties[attributeName] = attributeValue
            }
            is Date -> {
                payload.put(attributeName, attributeValue.time)
                acceptedProperties[attributeName] = attributeValue
            }
            else -> droppedKeys.add(attributeName)
        }
        return this
    }
}
