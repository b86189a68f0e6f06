// Stand-ins for the MoEngage in-app listener interfaces (vendor SDK, not served).
package com.moengage.inapp.listeners

import com.moengage.inapp.model.ClickData
import com.moengage.inapp.model.InAppData
import com.moengage.inapp.model.SelfHandledCampaignData

interface InAppLifeCycleListener {
    fun onShown(inAppData: InAppData)
    fun onDismiss(inAppData: InAppData)
}

fun interface OnClickActionListener {
    fun onClick(clickData: ClickData): Boolean
}

fun interface SelfHandledAvailableListener {
    fun onSelfHandledAvailable(data: SelfHandledCampaignData?)
}
