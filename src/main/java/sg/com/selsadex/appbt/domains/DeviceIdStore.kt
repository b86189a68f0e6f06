package sg.com.selsadex.appbt.domains

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.utils.Lotame
import sg.com.selsadex.appbt.views.aaid.RetrieveAdsIdUseCase
import sg.com.selsadex.loginmodule.LoginManager

/**
 * The session-backed getters read the login session on each call, so they follow the current login
 * state.
 */
class DeviceIdStore(
    private val context: Context,
    private val loginManager: LoginManager
) : KoinComponent {

    private val lotame: Lotame by inject()
    private val adsIdUseCase: RetrieveAdsIdUseCase by inject()

    fun getLotameId(): String = lotame.getLotameId()

    fun getSUID(): String = adsIdUseCase.getAdsIdValue()

    /**
     * Any session not flagged as logged out counts as logged in and carries its gaUserType.
     */
    fun getVisitorCategory(): VisitorCategory = when (loginManager.userSession.isUserLogout){
        true -> VisitorCategory.ANONYMOUS
        else -> VisitorCategory.LOGGED_IN(loginManager.userSession.gaUserType)
    }

    fun getDeviceId() = loginManager.getDeviceId(context)

    fun getLinkedUserId() = loginManager.userSession.linkedUserId

    fun getServiceFlags() = loginManager.userSession.serviceFlags

    fun getUserHashId() = loginManager.userSession.username

    fun getVisitorId() = loginManager.userSession.visitorId
}
