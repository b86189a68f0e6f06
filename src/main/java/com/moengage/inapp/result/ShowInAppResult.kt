/*
 * Describes a shown in-app campaign by name, id and native or HTML type.
 */
package com.moengage.inapp.result

import com.moengage.inapp.model.enums.InAppType

data class ShowInAppResult internal constructor(
    val campaignName: String,
    val campaignId: String,
    val inAppType: InAppType
)
