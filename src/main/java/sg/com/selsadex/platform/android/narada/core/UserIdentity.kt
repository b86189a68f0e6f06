package sg.com.selsadex.platform.android.narada.core

/**
 * User Identity
 */
data class UserIdentity(val id: String)
