// Stand-in for the audience-segmentation SDK's targeting clock (outside code, not served): the current time
// in epoch milliseconds as a targeting value.
package com.welredor.android.ads

internal object CurrentTimeFunc {
    fun currentTime(): String = System.currentTimeMillis().toString()
}
