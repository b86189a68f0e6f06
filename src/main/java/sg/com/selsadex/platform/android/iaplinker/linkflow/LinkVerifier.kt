package sg.com.selsadex.platform.android.iaplinker.linkflow

import androidx.activity.ComponentActivity
import sg.com.selsadex.platform.android.iaplinker.config.IAPScreenParameters
import sg.com.selsadex.platform.android.iaplinker.core.LinkVerifyFlowResult
import unnamed.LinkerServices

/** Verifies the store's purchases and prompts to link them (the linker's verify flow). */
interface LinkVerifier : LinkerServices {
    suspend fun verify(activity: ComponentActivity, parameters: IAPScreenParameters): LinkVerifyFlowResult
}
