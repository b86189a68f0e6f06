// Stand-in for com.onesignal.features.FeatureFlag (OneSignal 5.x internal; see stubs/com/onesignal/OneSignal.kt).
package com.onesignal.features

enum class FeatureFlag { SDK_IDENTITY_VERIFICATION }
