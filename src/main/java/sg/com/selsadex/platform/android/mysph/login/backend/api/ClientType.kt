/*
 * Client variant chosen through HandlerConfig, where DEFAULT is the default.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api

enum class ClientType {
    DEFAULT,
    WITHOUT_JWT_REFRESH
}
