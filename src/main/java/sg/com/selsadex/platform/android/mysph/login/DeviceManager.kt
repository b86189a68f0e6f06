package sg.com.selsadex.platform.android.mysph.login

import sg.com.selsadex.platform.android.mysph.login.usecases.results.GetDevicesResult

/** The devices logged in to the user's account (the concurrent-device quota). */
interface DeviceManager {
    suspend fun getLoggedInDevices(): GetDevicesResult
}
