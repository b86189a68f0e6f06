/*
 * Hosts the Flutter UI and wires native channels into its engine. configureFlutterEngine adds the
 * plugin list, the share and legacy-preference channels, and a connectivity channel answered from
 * the system ConnectivityManager. Notification taps reach Dart through emitPushTap, which onCreate
 * calls on a fresh launch and onNewIntent calls for each later intent.
 */
package com.tortalin.st

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import com.selsadex.flutter.flutter_narada.FlutterNaradaPlugin
import com.tortalin.st.legacy.LegacyPreferencesMigrationChannel
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import unnamed.CheckMethodCallHandler
import unnamed.NetworkTransports
import unnamed.ShareHandler

/** The Flutter host: registers every plugin with the engine and hands push taps to the Dart side. */
class MainActivity : FlutterFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only on a first creation. After a recreation the launch intent is still
        // attached, so emitting again would report the same tap twice.
        if (savedInstanceState == null) emitPushTap(intent)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        // This runs after super, so the engine is set up before any plugin is added.
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        ShareHandler.INSTANCE.registerChannel(flutterEngine, this)
        LegacyPreferencesMigrationChannel.register(flutterEngine, this)
        // The channel name is the one the connectivity_plus Dart package calls, so its queries are
        // answered by this native handler.
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, CONNECTIVITY_CHANNEL).setMethodCallHandler(
            CheckMethodCallHandler(NetworkTransports(getSystemService(ConnectivityManager::class.java))),
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, getIntent() would keep returning the launch intent instead of this
        // newer one.
        setIntent(intent)
        emitPushTap(intent)
    }

    private fun emitPushTap(intent: Intent?) {
        @Suppress("DEPRECATION")
        val payload = intent?.extras?.get(EXTRA_NARADA_PAYLOAD) ?: return
        FlutterNaradaPlugin.emitNotificationTapped(payload)
    }

    companion object {
        /**
         * This is the extra key that carries the push payload.
         */
        const val EXTRA_NARADA_PAYLOAD = "narada_payload"
        const val CONNECTIVITY_CHANNEL = "dev.fluttercommunity.plus/connectivity"
    }
}
