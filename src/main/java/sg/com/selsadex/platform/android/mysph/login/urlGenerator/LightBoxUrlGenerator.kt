/*
 * Contract for supplying per-environment login and logout base URLs to URL builders.
 */
package sg.com.selsadex.platform.android.mysph.login.urlGenerator

import sg.com.selsadex.platform.android.mysph.login.Environment

interface LightBoxUrlGenerator {
    fun getLoginUrl(environment: Environment): String
    fun getLogoutUrl(environment: Environment): String
}
