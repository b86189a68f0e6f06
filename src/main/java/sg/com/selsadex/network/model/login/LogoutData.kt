package sg.com.selsadex.network.model.login

/**
 * An entry of a logout reply's data list; the app reads no field of it.
 */
class LogoutData
