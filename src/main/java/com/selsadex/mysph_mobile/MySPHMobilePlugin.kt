/*
 * Connects the Flutter side to native sign-in and in-app purchase code. On engine attach it stores
 * the messenger and application context, makes sure the Koin module is loaded, registers the IAP
 * method channel and the purchase event channel, and builds the IAP handler. Activity attach and
 * detach create and dispose the auth channel, which needs both a ComponentActivity and a
 * messenger, so either attach path may be the one that builds it. Incoming IAP calls are
 * dispatched by method name, and all except purchase run in a coroutine.
 */
package com.selsadex.mysph_mobile

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.selsadex.mysph_mobile.channels.impl.AuthChannelImpl
import com.selsadex.mysph_mobile.di.mysphMobileModule
import com.selsadex.mysph_mobile.iap.IAPErrorCode
import com.selsadex.mysph_mobile.iap.IAPMethodHandler
import com.selsadex.mysph_mobile.iap.PurchaseEventStreamHandler
import com.selsadex.mysph_mobile.usecase.LoginManagerUseCase
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin

@Instrumented
class MySPHMobilePlugin :
    FlutterPlugin,
    ActivityAware,
    MethodChannel.MethodCallHandler,
    KoinComponent {

    /**
     * Holds a value only between activity attach and detach; activities that are not
     * ComponentActivity are never stored.
     */
    private var activity: ComponentActivity? = null
    private var authChannel: AuthChannelImpl? = null
    private var messenger: BinaryMessenger? = null

    /**
     * These are assigned in onAttachedToEngine, so onMethodCall or onDetachedFromEngine running
     * before that would throw UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private lateinit var iapChannel: MethodChannel
    private lateinit var iapEventChannel: EventChannel
    private lateinit var purchaseEventStreamHandler: PurchaseEventStreamHandler
    private lateinit var iapMethodHandler: IAPMethodHandler

    companion object {
        /**
         * Shared by every plugin instance in the process, so a second engine attach does not load
         * the module twice; Volatile makes writes visible across threads.
         */
        @Volatile
        private var isModuleLoaded = false
    }

    /**
     * Initializes Koin safely with plugin context
     */
    private fun initializeKoin(context: Context) {
        try {
            // Null when Koin has not been started by the host or by an earlier attach.
            val existingContext = GlobalContext.getOrNull()

            // With no global Koin context, or a new one without the module, any earlier load is
            // gone, so the flag is cleared and the module loads again.
            if (existingContext == null || existingContext.getOrNull<LoginManagerUseCase>() == null) {
                isModuleLoaded = false
            }

            if (!isModuleLoaded) {
                // A running host Koin is extended rather than restarted, because startKoin fails
                // when a global context already exists.
                if (existingContext != null) {
                    // Load module into existing Koin context (host already started)
                    loadKoinModules(mysphMobileModule(context))
                } else {
                    // Start Koin and register the module
                    startKoin {
                        androidContext(context)
                        modules(mysphMobileModule(context))
                    }
                }
                // Set only after loading succeeds, so a thrown exception leaves it false and the
                // next engine attach tries again.
                isModuleLoaded = true
            }
        } catch (e: Exception) {
            // The failure is logged and swallowed, so channel registration below still runs
            // without the injected dependencies.
            LogInstrumentation.e("MySphMobilePlugin", "Failed to initialize Koin", e)
        }
    }

    /**
     * If the messenger is still null here, the auth channel is built later in onAttachedToEngine
     * instead.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        (binding.activity as? ComponentActivity)?.let {
            activity = it
            messenger?.let { messenger ->
                authChannel = AuthChannelImpl(it, messenger)
            }
        }
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        messenger = flutterPluginBinding.binaryMessenger
        context = flutterPluginBinding.applicationContext

        // Initialize Koin dependency injection
        initializeKoin(context)

        // Initialize IAP channels
        iapChannel = MethodChannel(flutterPluginBinding.binaryMessenger, "mysph_mobile/iap")
        iapChannel.setMethodCallHandler(this)

        purchaseEventStreamHandler = PurchaseEventStreamHandler()
        iapEventChannel = EventChannel(flutterPluginBinding.binaryMessenger, "mysph_mobile/purchase_events")
        iapEventChannel.setStreamHandler(purchaseEventStreamHandler)

        // A lambda is passed so the handler reads the activity at call time; at this point the
        // field is usually still null.
        iapMethodHandler = IAPMethodHandler({ activity }, purchaseEventStreamHandler)

        // Covers the order where an activity was stored before the engine attached.
        activity?.let {
            messenger?.let { messenger ->
                authChannel = AuthChannelImpl(it, messenger)
            }
        }
    }

    override fun onDetachedFromActivity() {
        // The channel is disposed before the reference is dropped, so its resources are released
        // rather than left behind.
        authChannel?.dispose()
        authChannel = null
        activity = null
    }

    override fun onDetachedFromActivityForConfigChanges() {
        authChannel?.dispose()
        authChannel = null
        activity = null
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        authChannel?.dispose()
        authChannel = null
        messenger = null

        // Unregistering stops both channels from calling into this instance after detach.
        iapChannel.setMethodCallHandler(null)
        iapEventChannel.setStreamHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Coroutines run on the process lifecycle scope, so a request started before an activity
        // config change is not cancelled by it.
        val scope = ProcessLifecycleOwner.get().lifecycleScope
        when (call.method) {
            "enableIAPLinking" -> {
                scope.launch {
                    try {
                        iapMethodHandler.enableIAPLinking()
                        result.success(null)
                    } catch (e: Exception) {
                        result.error(
                            IAPErrorCode.PURCHASE_ERROR.code,
                            e.message ?: "enableIAPLinking failed",
                            null
                        )
                    }
                }
            }

            "getProducts" -> {
                // A missing argument gives null and is answered with INVALID_ARGUMENTS without
                // launching a coroutine.
                val productIds = call.argument<List<String>>("productIdentifiers")
                if (productIds != null) {
                    scope.launch {
                        iapMethodHandler.getProducts(productIds, result)
                    }
                } else {
                    result.error(IAPErrorCode.INVALID_ARGUMENTS.code, "Product identifiers required", null)
                }
            }

            "purchase" -> {
                val productId = call.argument<String>("productIdentifier")
                if (productId != null) {
                    // Called directly rather than in a coroutine, and the handler is left to
                    // answer through result.
                    iapMethodHandler.purchase(productId, result)
                } else {
                    result.error(IAPErrorCode.INVALID_ARGUMENTS.code, "Product identifier required", null)
                }
            }

            "restore" -> {
                scope.launch {
                    // Both this call and the next hand result to the handler, which sends the
                    // reply.
                    iapMethodHandler.restore(result)
                }
            }

            "getActivePurchaseProductIds" -> {
                scope.launch {
                    iapMethodHandler.getActivePurchaseProductIds(result)
                }
            }

            else -> result.notImplemented()
        }
    }

    /**
     * A new auth channel is created here because the previous one was disposed in
     * onDetachedFromActivityForConfigChanges.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        (binding.activity as? ComponentActivity)?.let {
            activity = it
            messenger?.let { messenger ->
                authChannel = AuthChannelImpl(it, messenger)
            }
        }
    }
}
