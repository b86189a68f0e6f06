// Stand-in for com.moengage.inapp.internal.model.testinapp.TestInAppEventTrackingData (vendor SDK, not served).
package com.moengage.inapp.internal.model.testinapp

data class TestInAppEventTrackingData(val eventName: String, val state: String)
