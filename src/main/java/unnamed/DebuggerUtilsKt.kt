/*
 * Helpers for an SDK debugger screen: they send debug details through the system share sheet as
 * plain text built by formatDebugInfo, resolve which SDK instance a deep link's appId extra names,
 * and format time-zone offsets and environment names for display.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.model.environment.MoEngageEnvironment
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

/**
 * Errors from building or launching the intent are logged rather than thrown, and if no app can
 * handle ACTION_SEND the call does nothing.
 */
internal fun shareText(
    activity: Activity,
    sdkDebugInfo: SdkDebugInfo,
) {
    try {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, sdkDebugInfo.subject)
            putExtra(Intent.EXTRA_TEXT, sdkDebugInfo.formatDebugInfo())
        }
        if (shareIntent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(shareIntent)
        }
    } catch (t: Throwable) {
        Logger.print(1, t) { "$TAG shareText(): " }
    }
}

internal fun SdkDebugInfo.formatDebugInfo(): String {
    return """
        Status: $status
        Log Level: $logLevel
        Start Time: $startTime
        End Time: $endTime
        Time Zone: $timeZone
        Workspace Id: $workspaceId
        SDK Environment: $sdkEnvironment
        Device Id: $deviceId
        Unique Id: $uniqueId
    """.trimIndent()
}

internal fun getInstanceFromDeepLink(
    extras: Bundle?,
): SdkInstance? {
    if (extras == null) {
        Logger.print { "$TAG getInstanceFromDeepLink() : Workspace id not present in extras." }
        return null
    }
    val appId = extras.getString("appId")
    if (appId == null) {
        Logger.print { "$TAG getInstanceFromDeepLink() : Workspace id not present in extras." }
        return null
    }
    // The lookup key is cut at the first _DEBUG, so ABC_DEBUG becomes ABC.
    val cleanedAppId = if (appId.endsWith("_DEBUG")) {
        appId.substring(0, appId.indexOf("_DEBUG"))
    } else {
        appId
    }
    val instance = SdkInstanceManager.getInstanceForAppId(cleanedAppId)
    if (instance == null) {
        Logger.print { "$TAG getInstanceFromDeepLink() : Instance not found." }
        return null
    }
    // A _DEBUG appId is accepted only when c() is true, and a plain one only when it is false; a
    // mismatch is reported through Assertions.fail and yields null.
    if(appId.endsWith("_DEBUG") && !instance.instanceMeta.c()){
        Assertions.fail("Live Environment Integration cannot be verified in Debug Build")
        return null
    }
    if(!appId.endsWith("_DEBUG") && instance.instanceMeta.c()) {
        Assertions.fail("Test Environment Integration cannot be verified in Release Build")
        return null;
    }
    return instance
}

/**
 * Example: an offset of -19,800,000 ms gives hours -5 and minutes -30, abs formats them as 05:30,
 * and the sign prefix yields UTC -05:30.
 */
internal fun getUtcOffset(timeZone: TimeZone, timestamp: Long): String {
    val offset = timeZone.getOffset(timestamp)
    val hours = offset / (60 * 60 * 1000)
    val minutes = (offset / (60 * 1000)) % 60
    val formattedOffset = "%02.0f:%02.0f".format(Locale.ENGLISH, abs(hours.toDouble()), abs(minutes.toDouble()))
    val prefix = if (offset >=0) "+" else "-"
    return "UTC $prefix$formattedOffset"
}

/**
 * DEFAULT is resolved by build type, giving TEST when debuggable and LIVE otherwise; other values
 * pass through, and the enum's toString gives the text.
 */
internal fun resolveEnvironment(isDebuggable: Boolean, environment: MoEngageEnvironment): String {
    return when (environment) {
        MoEngageEnvironment.DEFAULT -> {
            if (isDebuggable) MoEngageEnvironment.TEST else MoEngageEnvironment.LIVE
        }

        else -> {
            environment
        }
    }.toString()
}

private const val TAG = "SDKDebugger_3.0.0_Utils"
