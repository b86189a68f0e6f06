/*
 * Registers a Flutter plugin that answers device-information calls on a named method channel. On
 * engine attach it builds the channel from the binding's messenger. It hands a
 * DeviceInfoMethodHandler the package manager, activity manager and content resolver taken from
 * the application context. On detach it only clears the handler.
 */
package unnamed

import android.app.ActivityManager
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import java.util.Objects
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel as ChannelMethod

class DeviceInfoPlugin : FlutterPlugin {
  lateinit var methodChannel: ChannelMethod

  fun setupChannel(messenger: BinaryMessenger, context: Context) {
    methodChannel = ChannelMethod(messenger, "dev.fluttercommunity.plus/device_info")
    val packageManager: PackageManager = context.getPackageManager()
    val activityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val contentResolver: ContentResolver = context.contentResolver
    val deviceInfoMethodHandler = DeviceInfoMethodHandler(packageManager, activityManager, Objects.requireNonNull(contentResolver))
    methodChannel.setMethodCallHandler(deviceInfoMethodHandler)
  }

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
    setupChannel(flutterPluginBinding.binaryMessenger, flutterPluginBinding.applicationContext)
  }

  /**
   * Requires a prior attach, because methodChannel is lateinit and is set only in setupChannel.
   */
  override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
    methodChannel.setMethodCallHandler(null)
  }
}
