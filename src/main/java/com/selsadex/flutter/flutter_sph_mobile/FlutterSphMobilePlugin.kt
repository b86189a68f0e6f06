/*
 * Connects the Flutter side to native analytics, authentication and in-app purchase code.
 * Attaching to the engine loads the Koin modules, stores the messenger and registers the IAP
 * service. Attaching to an activity then builds the analytics and auth channels on that messenger,
 * so the activity callbacks depend on the engine having attached first. The host activity is held
 * only weakly, and the IAP service reads it lazily. Detaching from an activity only empties that
 * reference.
 */
package com.selsadex.flutter.flutter_sph_mobile

import android.content.Context
import com.selsadex.flutter.flutter_sph_mobile.channels.AnalyticsChannel
import com.selsadex.flutter.flutter_sph_mobile.channels.AuthChannel
import com.selsadex.flutter.flutter_sph_mobile.channels.impl.AnalyticsChannelImpl
import com.selsadex.flutter.flutter_sph_mobile.channels.impl.AuthChannelImpl
import com.selsadex.flutter.flutter_sph_mobile.di.SPHMobilePluginModule
import com.selsadex.flutter.flutter_sph_mobile.iap.IAPServiceImpl
import com.selsadex.flutter.flutter_sph_mobile.ui.dialog.BiometricDialogFactoryProvider
import com.selsadex.flutter.flutter_sph_mobile.ui.dialog.CustomBiometricDialogFactory
import java.lang.ref.WeakReference
import org.koin.core.context.loadKoinModules
import sg.com.selsadex.platform.android.mysph.login.views.biometric.BiometricDialogFactory
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.embedding.engine.plugins.FlutterPlugin
import unnamed.IapService
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.embedding.android.FlutterFragmentActivity as in1

class FlutterSphMobilePlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    private val name = "flutter_sph_mobile"
    private var context: Context? = null
    private lateinit var mainChannel: MethodChannel
    private var analyticsChannel: AnalyticsChannel? = null
    private var authChannel: AuthChannel? = null
    private var platformIAPService: IapService? = null
    /**
     * Starts empty, so the IAP service's activity lambda returns null until an activity attaches.
     */
    private var activityRef: WeakReference<in1> = WeakReference(null)
    private lateinit var messenger: BinaryMessenger

    /**
     * Only the activity reference is emptied. The analytics and auth channels stay as they are
     * until setupChannels replaces them.
     */
    private fun clearActivity() {
        activityRef.clear()
    }

    private fun setupChannels(binding: ActivityPluginBinding) {
        // A host that is not an in1 returns early and leaves the previous reference and channels
        // unchanged. Reaching the messenger below requires onAttachedToEngine to have run, because
        // the lateinit property would otherwise throw.
        val hostActivity = binding.activity as? in1 ?: return

        activityRef = WeakReference(hostActivity)
        analyticsChannel = AnalyticsChannelImpl(messenger)

        // The host activity can supply its own biometric dialogs by implementing the provider
        // interface. Otherwise CustomBiometricDialogFactory is used.
        val factoryProvider = hostActivity as? BiometricDialogFactoryProvider
        val biometricDialogFactory: BiometricDialogFactory = factoryProvider?.provideBiometricDialogFactory()
            ?: CustomBiometricDialogFactory()

        authChannel = AuthChannelImpl(
            activity = hostActivity,
            messenger = messenger,
            biometricDialogFactory = biometricDialogFactory
        )
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        context = flutterPluginBinding.applicationContext
        loadKoinModules(listOf(SPHMobilePluginModule, unnamed.module))
        messenger = flutterPluginBinding.binaryMessenger

        mainChannel = MethodChannel(messenger, name)
        mainChannel.setMethodCallHandler(this)

        // Passing a lambda rather than the activity means each call reads activityRef again. After
        // a configuration change it sees the reattached activity, or null while detached.
        platformIAPService = IAPServiceImpl({ activityRef.get() })

        IapService.Companion.setUpChannels(messenger, platformIAPService, "")
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        IapService.Companion.setUpChannels(binding.binaryMessenger, null, "")

        authChannel?.dispose()
        analyticsChannel?.dispose()

        mainChannel.setMethodCallHandler(null)
        platformIAPService = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Every call on the main channel is answered as not implemented. Features are reached
        // through the channels built on the same messenger.
        result.notImplemented()
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        setupChannels(binding)
    }

    /**
     * A configuration change clears the reference here, and onReattachedToActivityForConfigChanges
     * rebuilds the channels with the new activity.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        clearActivity()
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        setupChannels(binding)
    }

    override fun onDetachedFromActivity() {
        clearActivity()
    }
}
