/*
 * Builds the serializable body of a purchase verification request for the BaaS service.
 * Identifiers come from the caller through CreationParameters, store data from its Purchase, and
 * app and device details from DeviceAndroidBuild, all merged by fromCreationParameters.
 */
package sg.com.selsadex.platform.android.iap.api.baas

import android.content.Context
import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import sg.com.selsadex.platform.android.commonutil.androidbuild.DeviceAndroidBuild
import sg.com.selsadex.platform.android.iap.core.Purchase

/**
 * Keep shields the class from code shrinking, so the serialized property names stay as declared.
 */
@Keep
@Serializable
internal data class BaasVerifyPurchaseRequest(
    val deviceId: String,
    val packageName: String,
    val purchaseToken: String,
    val serviceCode: String,
    val subscriptionId: String,
    val appName: String,
    val appVersion: String,
    val deviceCode: String,
    val deviceName: String,
    val osName: String,
    val osVersion: String,
    val username: String = "Google Play subscriber",
    val token: String = "",
) {
    companion object {
        /**
         * Only appVersion and deviceCode need the Context; username and token are never set here,
         * so they keep their declared defaults.
         */
        fun fromCreationParameters(
            context: Context,
            parameters: CreationParameters,
            build: DeviceAndroidBuild
        ): BaasVerifyPurchaseRequest {
            return BaasVerifyPurchaseRequest(
                deviceId = parameters.deviceId,
                packageName = parameters.purchase.packageName,
                purchaseToken = parameters.purchase.purchaseToken,
                serviceCode = parameters.serviceCode,
                subscriptionId = parameters.purchase.subscriptionId,
                appName = parameters.appName,
                appVersion = build.appVersionName(context),
                deviceCode = build.deviceType(context),
                deviceName = build.deviceName(),
                osName = build.deviceOsName(),
                osVersion = build.deviceOsVersion(),
            )
        }

        /**
         * Holds the caller-side inputs; packageName, purchaseToken and subscriptionId are read
         * from purchase rather than passed separately.
         */
        internal data class CreationParameters(
            val deviceId: String,
            val serviceCode: String,
            val appName: String,
            val purchase: Purchase,
        )
    }
}
