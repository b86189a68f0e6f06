/*
 * Implements the provider on top of FirebaseRemoteConfig. Scalar getters read the active value for
 * a key directly. Structured getters first read the value as a string, then decode it with Moshi
 * and its Kotlin reflection adapter or with Gson. Decode failures there are caught and replaced by
 * default-constructed models or an empty list. getJsonValue instead lets JSONException propagate.
 * Key names live in the companion object.
 */
package sg.com.selsadex.appbt.domains.firebase.remoteconfig

import android.content.Context

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import org.json.JSONException
import org.json.JSONObject

import sg.com.selsadex.appbt.model.IAPProductConfig
import sg.com.selsadex.appbt.model.IAPProductConfigData
import sg.com.selsadex.appbt.model.NavigationItem
import sg.com.selsadex.appbt.model.PaywallConfig
import sg.com.selsadex.appbt.model.PrebidAdsConfig
import sg.com.selsadex.appbt.model.PrebidAdsConfigData
import sg.com.selsadex.appbt.utils.Utils

import timber.log.Timber

open class RemoteConfigProviderImpl(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
) : RemoteConfigProvider {
    override fun getIAPProductsConfig(context: Context, key: String): List<IAPProductConfig> {
        val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(IAPProductConfigData::class.java)
        val json = getStringValue(key)
        val data = try {
            // fromJson returns null for a JSON null literal. Both that case and any parse
            // exception, such as malformed or empty text, fall back to a default
            // IAPProductConfigData.
            adapter.fromJson(json) ?: IAPProductConfigData()
        } catch (ex: Exception) {
            IAPProductConfigData()
        }
        return data.iAPProductConfigs
    }

    @Throws(JSONException::class)
    override fun getJsonValue(key: String): JSONObject {
        val data = firebaseRemoteConfig[key].asString()
        // Blank or whitespace-only text yields an empty JSONObject, so only non-blank text reaches
        // the constructor: "  " gives {} while "abc" throws JSONException.
        return if (data.isBlank()) {
            JSONObject()
        } else {
            JSONObject(data)
        }
    }

    override fun getNavigationItem(key: String): NavigationItem {
        val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(NavigationItem::class.java)
        val json = getStringValue(key)
        return try {
            // A null or unparsable value yields a default NavigationItem instead of an exception.
            adapter.fromJson(json) ?: NavigationItem()
        } catch (ex: Exception) {
            NavigationItem()
        }
    }

    override fun getPrebidAdsConfig(context: Context, key: String): PrebidAdsConfig {
        val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(PrebidAdsConfigData::class.java)
        val json = getStringValue(key)
        val prebidAdsConfigData = try {
            adapter.fromJson(json) ?: PrebidAdsConfigData()
        } catch (ex: Exception) {
            PrebidAdsConfigData()
        }
        // Takes the first entry whose device matches the form factor: "tablet" when
        // Utils.isTablet() is true, otherwise "phone". A list holding only "phone" entries, read
        // on a tablet, falls through to a default PrebidAdsConfig.
        return prebidAdsConfigData.prebidAdsConfigs
            .find {
                (Utils.isTablet() && it.device == "tablet") || (!Utils.isTablet() && it.device == "phone")
            } ?: PrebidAdsConfig()
    }

    override fun getWhiteListForLaunchingChooser(): List<String> {
        val whiteListForLaunchingChooser =
            getStringValue(WHITE_LIST_FOR_LAUNCH_CHOOSER)
        try {
            // An empty string skips parsing and returns an empty list. Text that isn't a JSON
            // string array is logged through Timber and also ends in an empty list.
            if (whiteListForLaunchingChooser.isNotEmpty()) {
                // The anonymous TypeToken subclass keeps the generic List<String> type at runtime,
                // so Gson knows the element type.
                val itemType = object : TypeToken<List<String>>() {}.type
                val listOfRegex =
                    Gson().fromJson<List<String>>(
                        whiteListForLaunchingChooser,
                        itemType
                    )
                return listOfRegex
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }
        return listOf()
    }

    override fun getBooleanValue(key: String): Boolean {
        // Reads the active value through the ktx get operator. Unlike the decoding getters, this
        // does not catch a failed Boolean conversion.
        return firebaseRemoteConfig[key].asBoolean()
    }

    override fun getHomeWidgetVisible(): Boolean {
        return firebaseRemoteConfig[HOME_WIDGET_VISIBLE].asBoolean()
    }

    override fun getHomeWidgetURL(): String {
        return firebaseRemoteConfig[HOME_WIDGET_URL].asString()
    }

    override fun getLongValue(key: String): Long {
        return firebaseRemoteConfig[key].asLong()
    }

    override fun getStringValue(key: String): String {
        return firebaseRemoteConfig[key].asString()
    }

    /**
     * Computed on every access, so it reflects the currently active value rather than a snapshot.
     */
    override val shortUrlDomain: String
        get() = getStringValue(SHORT_URL_DOMAIN)

    override fun getPaywallConfig(): PaywallConfig {
        val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(PaywallConfig::class.java)
        val json = getStringValue(PAYWALL)
        return try {
            // A null or unparsable paywall value yields a default PaywallConfig.
            adapter.fromJson(json) ?: PaywallConfig()
        } catch (ex: Exception) {
            PaywallConfig()
        }
    }

    /**
     * Remote Config key names. WHITE_LIST_FOR_LAUNCH_CHOOSER, HOME_WIDGET_VISIBLE,
     * HOME_WIDGET_URL, PAYWALL and SHORT_URL_DOMAIN are read by this class's fixed-key getters.
     */
    companion object {
        const val IAB_ENABLE = "feature_in_app_billing_enable"
        const val ENABLE_FORCE_UPDATE = "android_force_update_on"
        const val ENABLE_GAMIFICATION = "enable_gamification"
        const val ENABLE_CTA_VIEW = "enable_cta_view"
        const val ENABLE_YOUTUBE_WEBVIEW_SCREEN = "feature_youtube_webview_screen"
        const val NAVIGATION_CUSTOM = "zb_navigation_custom"
        const val WHITE_LIST_FOR_LAUNCH_CHOOSER = "white_list_for_launching_chooser"
        const val HOME_WIDGET_VISIBLE = "bn_window_visible"
        const val HOME_WIDGET_URL = "bn_window_url"
        const val PAYWALL = "paywall"
        const val SHORT_URL_DOMAIN = "short_url_domain"
        const val ENABLE_WELREDOR_TRACKER = "enable_welredor_tracker"
    }

}
