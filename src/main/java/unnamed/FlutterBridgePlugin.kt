/*
 * Flutter plugin that ties one ActivityAwareHandler to the engine's message channels and tells it
 * which Activity is current. It clears the Activity on detach and restores it after configuration
 * changes.
 */
package unnamed

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

internal class FlutterBridgePlugin :
    FlutterPlugin,
    ActivityAware {

    private var handler: ActivityAwareHandler? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val newHandler = ActivityAwareHandler()
        handler = newHandler
        ChannelRegistrar.register(binding.binaryMessenger, newHandler)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Skips unregistering when no handler was attached.
        handler ?: return
        ChannelRegistrar.register(binding.binaryMessenger, null)
        handler = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        handler?.setActivity(binding.activity)
    }

    /**
     * A configuration change clears the Activity like a full detach, and reattach then sets the
     * new one.
     */
    override fun onDetachedFromActivityForConfigChanges() = onDetachedFromActivity()

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) =
        onAttachedToActivity(binding)

    override fun onDetachedFromActivity() {
        handler?.setActivity(null)
    }
}
