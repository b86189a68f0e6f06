/*
 * Flutter plugin that registers a platform view factory and a service method channel, and answers
 * channel calls that set up and query a shared link converter. The converter lives in the
 * companion object. The first initialize call that carries a non-empty baseUrl creates it, at most
 * once per process, and it survives engine detach. Until then isAffiliateLink answers false and
 * transformUrl answers null. Unknown methods get notImplemented.
 */
package unnamed

import androidx.lifecycle.ProcessLifecycleOwner
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.util.Objects
import sg.com.selsadex.platform.android.commonutil.androidlogger.DefaultAndroidLogger
import sg.com.selsadex.platform.android.retailconnect.linkconverter.LinkConverterConfig
import sg.com.selsadex.platform.android.retailconnect.linkconverter.LinkConverterImpl
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

@Instrumented
class ShoppingWidgetPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    var methodChannel: MethodChannel? = null
    var binding: FlutterPluginBinding? = null

    override fun onAttachedToEngine(binding: FlutterPluginBinding) {
        // The binding is kept so that initialize can reach the application context later; detach
        // clears it.
        this.binding = binding

        binding.platformViewRegistry.registerViewFactory(
            VIEW_TYPE,
            ShoppingWidgetFactory(Objects.requireNonNull(binding.binaryMessenger))
        )

        methodChannel =
            MethodChannel(binding.binaryMessenger, SERVICE_CHANNEL)
                .also { channel -> channel.setMethodCallHandler(this) }
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        methodChannel?.setMethodCallHandler(null)
        methodChannel = null
        this.binding = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "initialize" -> {
                // Without a binding the call still succeeds with null, so Dart sees no error even
                // though nothing was initialised.
                val pluginBinding = binding ?: run { result.success(null); return }
                @Suppress("UNCHECKED_CAST")
                val body = (call.arguments as? Map<String, Any?>).orEmpty()
                initialise(pluginBinding, body)
                result.success(null)
            }
            "isAffiliateLink" -> {
                val url = call.argument<String>("url").orEmpty()
                val isAffiliate = converter?.isAffiliateLink(url) ?: false
                result.success(isAffiliate)
            }
            "transformUrl" -> {
                val url = call.argument<String>("url").orEmpty()
                val transformed = converter?.convert(url)
                LogInstrumentation.d("ShoppingWidget", "transformUrl: $url → $transformed")
                result.success(transformed)
            }
            else -> result.notImplemented()
        }
    }

    companion object {
        private const val VIEW_TYPE = "com.selsadex.shopping_widget/view"
        private const val SERVICE_CHANNEL = "com.selsadex.shopping_widget/service"

        private var converter: LinkConverter? = null

        private fun LinkConverterConfig.configure(
            args: Map<String, Any?>,
            base: String,
        ) {
            // A missing or non-string id becomes an empty string instead of leaving the config
            // field unchanged.
            args["geniuslinkId"].let { value -> geniusTsid = value as? String ?: "" }
            args["skimlinkId"].let { value -> skimlinksId = value as? String ?: "" }
            baseUrl = base
            buildType = LinkConverterConfig.BuildType.RELEASE
        }

        fun initialise(
            binding: FlutterPluginBinding,
            body: Map<String, Any?>,
        ) {
            // Repeat calls return here, so later calls with different ids or a different baseUrl
            // never reconfigure the existing converter.
            if (converter != null) return
            val base = body["baseUrl"] as? String ?: return
            if (base.isEmpty()) return
            // The new converter is installed into the process-wide lifecycle from
            // ProcessLifecycleOwner rather than into anything tied to this engine.
            converter =
                LinkConverterImpl(
                    Objects.requireNonNull(binding.applicationContext),
                    DefaultAndroidLogger(),
                )
                    .updateConfig { it.configure(body, base) }
                    .also { it.installInLifecycle(ProcessLifecycleOwner.get().lifecycle) }
            LogInstrumentation.d("ShoppingWidget", "LinkConverter initialised")
        }
    }
}
