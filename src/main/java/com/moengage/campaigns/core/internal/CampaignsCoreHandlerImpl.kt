/*
 * Plugs the campaigns-core module into the SDK's module-handler contract. It reports the module's
 * name and version, and on setup it passes the context and SDK instance to
 * CampaignsCore.initialise.
 */
package com.moengage.campaigns.core.internal

import android.content.Context
import androidx.annotation.Keep
import com.moengage.core.internal.BaseModuleHandler
import com.moengage.core.internal.model.ModuleInfo
import com.moengage.core.internal.model.SdkInstance
import unnamed.CampaignsCore
import unnamed.LogLevel

@Keep
internal class CampaignsCoreHandlerImpl : BaseModuleHandler {

    /**
     * Prefixed to each log message from this handler, so its entries can be picked out in the SDK
     * log.
     */
    private val tag = "CAMPAIGNS_CORE_2.2.0_CampaignsCoreHandlerImpl"

    override fun getModuleInfo(): List<ModuleInfo> {
        return listOf(ModuleInfo("campaigns-core", "2.2.0", true))
    }

    override fun setup(context: android.content.Context, sdkInstance: SdkInstance) {
        // Any throwable from initialisation is caught and logged at error level rather than
        // rethrown, so a failing module setup does not reach the caller.
        try {
            sdkInstance.logger.print { "$tag setup(): " }
            CampaignsCore.initialise(context, sdkInstance)
        } catch (throwable: Throwable) {
            sdkInstance.logger.print(LogLevel.ERROR, throwable) { "$tag setup(): " }
        }
    }
}
