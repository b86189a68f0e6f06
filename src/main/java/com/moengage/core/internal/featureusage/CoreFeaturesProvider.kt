/*
 * Records which source the SDK's initialisation config came from, as one key/value pair handed to
 * this instance's usage tracker; any failure is logged and swallowed.
 */
package com.moengage.core.internal.featureusage

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import unnamed.LogLevel

internal class CoreFeaturesProvider(private val context: Context, private val sdkInstance: SdkInstance) {

    private val tag = "Core_${CoreFeaturesProvider::class.java.simpleName}"

    fun trackInitialisationConfigUsage() {
        try {
            sdkInstance.logger.print { "$tag trackInitialisationConfigUsage(): " }
            // The value is the source's name lowercased, and the tracker only marks it as changed
            // when it differs from the value it already holds.
            FeaturesUsageTracker.getInstance(context, sdkInstance).addUsageInfo(
                mapOf("initialisationConfigSource" to sdkInstance.initConfig.source.name.lowercase())
            )
        } catch (ex: Throwable) {
            sdkInstance.logger.print(LogLevel.ERROR, ex) { "$tag trackInitialisationConfigUsage(): " }
        }
    }
}
