// Stand-in for device helpers of com.moengage.core.internal.utils (vendor SDK, not served).
@file:JvmName("DeviceUtils")
package com.moengage.core.internal.utils

import android.os.Build

fun getDeviceOsApiLevel(): Int = Build.VERSION.SDK_INT
