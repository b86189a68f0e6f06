package com.tortalin.st

import android.util.Log
import com.selsadex.amplify_player_android.AmplifyPlayerAndroidPlugin
import com.selsadex.epaper.EpaperPlugin
import com.selsadex.flutter.flutter_narada.FlutterNaradaPlugin
import com.selsadex.flutter.flutter_sph_mobile.FlutterSphMobilePlugin
import com.selsadex.flutter_sph_ads.FlutterSphAdsPlugin
import com.selsadex.mysph_mobile.MySPHMobilePlugin
import com.selsadex.flutter_home_widget.HomeWidgetPlugin
import com.selsadex.flutter_sph_analytics.SphAnalyticsPlugin
import com.selsadex.player.FlutterPodcastPlayerPlugin
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.FlutterPlugin
import unnamed.DeviceInfoPlugin
import unnamed.ShoppingWidgetPlugin
import unnamed.SphMoEngagePlugin

/** Adds the app's Flutter plugins to an engine, one by one, as Flutter's generated registrant does. */
object GeneratedPluginRegistrant {
    private const val TAG = "GeneratedPluginRegistrant"

    @JvmStatic
    fun registerWith(flutterEngine: FlutterEngine) {
        // The login plugin's Koin module binds a Panoptes too; the analytics plugin's, loaded after it,
        // is the one both use (the one its channel configures). The mysph_mobile plugin's module binds an
        // IAPClient too; it is loaded before the login plugin's, whose IAPClient (and so its config) both use.
        val plugins: List<() -> FlutterPlugin> = listOf(
            ::FlutterSphAdsPlugin,
            ::MySPHMobilePlugin,
            ::FlutterSphMobilePlugin,
            ::SphAnalyticsPlugin,
            ::HomeWidgetPlugin,
            ::FlutterNaradaPlugin,
            ::DeviceInfoPlugin,
            ::SphMoEngagePlugin,
            ::FlutterPodcastPlayerPlugin,
            ::AmplifyPlayerAndroidPlugin,
            ::EpaperPlugin,
            ::ShoppingWidgetPlugin,
        )
        for (create in plugins) {
            try {
                flutterEngine.plugins.add(create())
            } catch (e: Exception) {
                Log.e(TAG, "Error registering a plugin", e)
            }
        }
    }
}
