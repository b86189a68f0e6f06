/*
 * Describes a shown nudge campaign by name, id, type and position, with a constructor internal to
 * the module.
 */
package com.moengage.inapp.result

import com.moengage.inapp.model.enums.InAppPosition
import com.moengage.inapp.model.enums.InAppType

data class ShowNudgeResult internal constructor(
    val campaignName: String,
    val campaignId: String,
    val inAppType: InAppType,
    val position: InAppPosition
)
