// Stand-in for com.moengage.inapp.internal.testinapp.TestInAppEventHelper (vendor SDK, not served): keeps
// the test in-app events of each instance in its in-app cache.
package com.moengage.inapp.internal.testinapp

import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.InAppInstanceProvider
import com.moengage.inapp.internal.model.testinapp.TestInAppEventTrackingData

object TestInAppEventHelper {
    fun trackTestInAppEvent(sdkInstance: SdkInstance, data: TestInAppEventTrackingData) {
        InAppInstanceProvider.getCacheForInstance(sdkInstance).testInAppEvents.add(data)
    }

    fun trackInAppShownEvent(sdkInstance: SdkInstance, campaignId: String) {
        InAppInstanceProvider.getCacheForInstance(sdkInstance).shownCampaignIds.add(campaignId)
    }
}
