/*
 * A content-free in-app component made from a style plus rating icons keyed by integer; the
 * InAppComponent base always receives null content.
 */
package com.moengage.inapp.internal.model.components

import com.moengage.inapp.internal.model.customrating.RatingIcon
import com.moengage.inapp.internal.model.style.InAppStyle

/**
 * Represents rating component.
 *
 * @see InAppComponent
 */
internal class CustomRatingComponent(
    style: InAppStyle,
    val ratingIcons: Map<Int, RatingIcon>
) : InAppComponent(content = null, style = style) {

    override fun toString(): String {
        // The style slot holds the base class string, so it also shows content and accessibility
        // data.
        return "CustomRatingComponent{style=${super.toString()},ratingIcons=$ratingIcons}"
    }
}
