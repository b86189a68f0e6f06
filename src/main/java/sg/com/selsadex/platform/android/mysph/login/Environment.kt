package sg.com.selsadex.platform.android.mysph.login

/** The login environment; it picks the IdP, login page and consent page hosts. */
enum class Environment {
    DEV,
    UAT,
    PROD,
}
