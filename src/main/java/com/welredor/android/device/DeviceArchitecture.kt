/*
 * Names the supported CPU ABIs as fixed objects, with UNKNOWN carrying any other primary ABI
 * string as its value.
 */
package com.welredor.android.device

import androidx.annotation.Keep

@Keep
public sealed class DeviceArchitecture(public val value: String) {
    public data object ARM32 : DeviceArchitecture("armeabi-v7a")

    public data object ARM64 : DeviceArchitecture("arm64-v8a")

    public data object X86_32 : DeviceArchitecture("x86")

    public data object X86_64 : DeviceArchitecture("x86_64")

    public data class UNKNOWN(public val primaryAbi: String) : DeviceArchitecture(primaryAbi)
}
