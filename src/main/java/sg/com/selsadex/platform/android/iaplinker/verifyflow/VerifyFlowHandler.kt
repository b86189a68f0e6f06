package sg.com.selsadex.platform.android.iaplinker.verifyflow

import androidx.activity.ComponentActivity
import sg.com.selsadex.platform.android.iaplinker.config.IAPScreenParameters
import sg.com.selsadex.platform.android.iaplinker.core.LinkVerifyFlowResult

interface VerifyFlowHandler {
    suspend fun launchVerifyFlow(flowContext: ComponentActivity, listener: IAPScreenParameters): LinkVerifyFlowResult
}
