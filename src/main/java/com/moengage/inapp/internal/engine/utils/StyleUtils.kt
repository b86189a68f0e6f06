package com.moengage.inapp.internal.engine.utils

import com.moengage.inapp.internal.model.NativeCampaignPayload
import com.moengage.inapp.internal.model.style.ContainerStyle

/**
 * Gets the container style of the primary container.
 */
@Throws(IllegalStateException::class)
internal fun getPrimaryContainerStyle(
    payload: NativeCampaignPayload
): ContainerStyle {
    // The cast throws if the primary container's style is not a ContainerStyle.
    return payload.primaryContainer.style as ContainerStyle
}
