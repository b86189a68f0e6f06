/*
 * An in-app video component that passes content and style to InAppComponent and adds accessibility
 * data keyed by static image type, empty by default.
 */
package com.moengage.inapp.internal.model.components

import com.moengage.inapp.internal.model.enums.InAppStaticImageType
import com.moengage.inapp.internal.model.style.InAppStyle
import unnamed.AccessibilityData

/**
 * Represents Video component.
 *
 * @see InAppComponent
 */
internal class VideoComponent(
    content: String?,
    style: InAppStyle,
    internal val staticAccessibilityData: Map<InAppStaticImageType, AccessibilityData> = mapOf()
) : InAppComponent(content = content, style = style) {

    override fun toString(): String {
        // The base class string comes after the closing parenthesis, outside the VideoComponent
        // wrapper.
        return "VideoComponent(" +
            "staticAccessibilityData=$staticAccessibilityData), ${super.toString()}"
    }
}
