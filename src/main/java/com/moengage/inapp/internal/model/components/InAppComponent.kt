package com.moengage.inapp.internal.model.components

import com.moengage.inapp.internal.model.style.InAppStyle
import unnamed.AccessibilityData

/**
 * Base InApp component class.
 */
internal open class InAppComponent(
    /**
     * Content for the component.
     */
    val content: String?,

    /**
     * Style for the component.
     */
    val style: InAppStyle,

    /**
     * Accessibility data for the component.
     */
    val accessibilityData: AccessibilityData? = null
) {
    /**
     * Subclasses embed this string in their own toString, so changing its format changes their
     * output as well.
     */
    override fun toString(): String {
        return "InAppComponent(" +
            "content=$content, " +
            "style=$style, " +
            "accessibilityData=$accessibilityData)"
    }
}
