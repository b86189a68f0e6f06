/*
 * Declares read access to remote configuration values. It offers typed lookups by key, a JSON
 * object lookup, and decoding of keyed values into app models such as in-app product lists,
 * navigation, ad and paywall settings. Fixed-key accessors cover the chooser whitelist, home
 * widget and short URL domain.
 */
package sg.com.selsadex.appbt.domains.firebase.remoteconfig

import android.content.Context

import sg.com.selsadex.appbt.model.IAPProductConfig
import sg.com.selsadex.appbt.model.NavigationItem
import sg.com.selsadex.appbt.model.PaywallConfig
import sg.com.selsadex.appbt.model.PrebidAdsConfig

import org.json.JSONException
import org.json.JSONObject

interface RemoteConfigProvider {

    fun getBooleanValue(key: String): Boolean

    fun getLongValue(key: String): Long

    fun getStringValue(key: String): String

    /**
     * Only this lookup declares that malformed stored text may surface to the caller as an
     * exception.
     */
    @Throws(JSONException::class)
    fun getJsonValue(key: String): JSONObject

    fun getIAPProductsConfig(context: Context, key: String): List<IAPProductConfig>

    fun getNavigationItem(key: String): NavigationItem

    fun getPrebidAdsConfig(context: Context, key: String): PrebidAdsConfig

    fun getWhiteListForLaunchingChooser(): List<String>

    fun getHomeWidgetVisible(): Boolean

    fun getHomeWidgetURL(): String

    fun getPaywallConfig(): PaywallConfig

    val shortUrlDomain: String

}
