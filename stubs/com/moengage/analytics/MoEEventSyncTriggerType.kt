// Stand-in for com.moengage.analytics.MoEEventSyncTriggerType (vendor SDK, not served).
package com.moengage.analytics

enum class MoEEventSyncTriggerType { APP_CLOSE, BACKGROUND, FOREGROUND_PERIODIC, MANUAL, OTHER, USER_CHANGE }
