package unnamed

import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.iap.IAPClient
import sg.com.selsadex.platform.android.iaplinker.config.IAPLinkerConfig
import sg.com.selsadex.platform.android.mysph.login.LoginManager
import sg.com.selsadex.platform.android.panoptes.Panoptes

/** What the linker's flows and screens work with: purchases, login, analytics and settings. */
interface LinkerServices {
    val logger: AndroidLogger
    val client: IAPClient
    val authManager: LoginManager
    val panoptes: Panoptes
    val config: IAPLinkerConfig
}
