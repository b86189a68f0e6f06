/*
 * Pairs an ID string with its Scope, VENDOR or APP_INSTALLATION.
 */
package sg.com.selsadex.platform.android.commonutil.uniqueidgen

public data class ScopedId(
    val id: String,
    val scope: Scope,
) {
    public enum class Scope {
        VENDOR,
        APP_INSTALLATION,
    }
}
