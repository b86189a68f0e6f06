/*
 * Exposes device and user identifiers from LoginManager, Lotame and the ads-id use case as
 * read-only properties. Each getter calls its source again on every access, so values are never
 * cached here.
 */
package sg.com.selsadex.appbt.domains

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.utils.Lotame
import sg.com.selsadex.appbt.views.aaid.RetrieveAdsIdUseCase
import sg.com.selsadex.loginmodule.LoginManager

class DeviceIdStore(
    private val context: Context,
    private val loginManager: LoginManager
) : KoinComponent {

    /**
     * Both collaborators are resolved lazily from Koin the first time they are used.
     */
    private val lotame: Lotame by inject()
    private val adsIdUseCase: RetrieveAdsIdUseCase by inject()

    val lotameId: String get() = lotame.getLotameId()

    val suid: String get() = adsIdUseCase.getAdsIdValue()

    /**
     * Only a true isUserLogout gives ANONYMOUS; any other value yields LOGGED_IN carrying the
     * session's gaUserType.
     */
    val visitorCategory: VisitorCategory get() = when (loginManager.userSession.isUserLogout){
        true -> VisitorCategory.ANONYMOUS
        else -> VisitorCategory.LOGGED_IN(loginManager.userSession.gaUserType)
    }

    val deviceId: String get() = loginManager.getDeviceId(context)

    val linkedUserId: String get() = loginManager.userSession.getLinkedUserId()

    val serviceFlags: String get() = loginManager.userSession.serviceFlags

    val userHashId: String get() = loginManager.userSession.getUsername()

    val visitorId: String get() = loginManager.userSession.getVisitorId()
}
