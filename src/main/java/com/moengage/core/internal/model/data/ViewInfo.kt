/*
 * Serializable record for one view entry, written under the upper-case SerialName keys instead of
 * the property names.
 */
package com.moengage.core.internal.model.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The action and both time strings are required when decoding, while absent optional fields become
 * null.
 */
@Serializable
internal data class ViewInfo(
    @SerialName("EVENT_ACTION") val eventAction: String,
    @SerialName("EVENT_ATTRS") val eventAttributes: String? = null,
    @SerialName("EVENT_ATTRS_CUST") val eventCustomAttributes: String? = null,
    @SerialName("EVENT_G_TIME") val eventGTime: String,
    @SerialName("EVENT_L_TIME") val eventLTime: String,
    @SerialName("N_I_E") val nonInteractiveEvent: Int? = null,
    @SerialName("IS_PORTFOLIO") val isPortfolioAttr: Boolean? = null
)
