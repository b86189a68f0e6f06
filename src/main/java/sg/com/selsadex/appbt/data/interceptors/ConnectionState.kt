package sg.com.selsadex.appbt.data.interceptors

/** The device's network state as the launcher reports it. */
sealed class ConnectionState {
    /** The network is (again) available. */
    object NetworkActive : ConnectionState()
}
