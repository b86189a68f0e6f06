package sg.com.selsadex.loginmodule.external.data.login

/**
 * How the user logged in.
 */
enum class LoginType {
    PASSWORD,
    GOOGLE,
    FACEBOOK,
    INAPPPURCHASE
}
