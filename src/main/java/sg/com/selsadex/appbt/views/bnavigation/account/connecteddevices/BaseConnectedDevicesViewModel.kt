package sg.com.selsadex.appbt.views.bnavigation.account.connecteddevices

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.callbacks.OAuthLogoutResponse
import sg.com.selsadex.loginmodule.exceptions.CheckDevicesException
import sg.com.selsadex.network.model.login.OAuthCheckDeviceData

/**
 * The devices signed in to the user's account, from the login service, and the remote logout of
 * one of them. The service calls block, so they run on the IO dispatcher.
 */
open class BaseConnectedDevicesViewModel(private val loginManager: LoginManager) : ViewModel() {

    private val mutableDevices = MutableStateFlow<List<OAuthCheckDeviceData>>(emptyList())
    val devices: StateFlow<List<OAuthCheckDeviceData>> = mutableDevices.asStateFlow()

    private val mutableError = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = mutableError.asStateFlow()

    fun load() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                mutableDevices.value = loginManager.getOAuthConnectedDevices()
                mutableError.value = null
            } catch (e: CheckDevicesException) {
                mutableError.value = e.message
            }
        }
    }

    /** A device that logged out is dropped from the list by reloading it. */
    fun logout(device: OAuthCheckDeviceData) {
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = loginManager.logoutRemoteUser(device.deviceId, device.sessionId)) {
                is OAuthLogoutResponse.Success -> load()
                is OAuthLogoutResponse.Failure -> mutableError.value = response.message
            }
        }
    }
}
