/*
 * Serves a Flutter method channel that answers only getDeviceInfo. The reply is one map of Build
 * fields, the device-name setting, the ABI lists, the system feature names and memory figures,
 * with the OS version fields nested under version. Any other method gets notImplemented.
 */
package unnamed

import android.app.ActivityManager
import android.content.ContentResolver
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/** Answers `getDeviceInfo` on the device-info channel with the device's build and memory facts. */
class DeviceInfoMethodHandler(
    private val packageManager: PackageManager,
    private val activityManager: ActivityManager,
    private val contentResolver: ContentResolver,
) : MethodChannel.MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Other method names end here, before any device data is read.
        if (call.method != "getDeviceInfo") {
            result.notImplemented()
            return
        }
        // getMemoryInfo fills this MemoryInfo in place, and its totalMem and availMem are read
        // below. Both are divided by 1048576 to give whole mebibytes; for example, 4294967296
        // bytes becomes 4096.
        val memory = ActivityManager.MemoryInfo().also { activityManager.getMemoryInfo(it) }
        // The ABI arrays are sent as lists. isPhysicalDevice is false when the fingerprint starts
        // with generic or contains robolectric. Features with a null name are dropped, and a null
        // feature array gives an empty list.
        result.success(
            hashMapOf<String, Any?>(
                "board" to Build.BOARD,
                "bootloader" to Build.BOOTLOADER,
                "brand" to Build.BRAND,
                "device" to Build.DEVICE,
                "display" to Build.DISPLAY,
                "fingerprint" to Build.FINGERPRINT,
                "hardware" to Build.HARDWARE,
                "host" to Build.HOST,
                "id" to Build.ID,
                "manufacturer" to Build.MANUFACTURER,
                "model" to Build.MODEL,
                "product" to Build.PRODUCT,
                "name" to Settings.Global.getString(contentResolver, Settings.Global.DEVICE_NAME),
                "supported32BitAbis" to Build.SUPPORTED_32_BIT_ABIS.toList(),
                "supported64BitAbis" to Build.SUPPORTED_64_BIT_ABIS.toList(),
                "supportedAbis" to Build.SUPPORTED_ABIS.toList(),
                "tags" to Build.TAGS,
                "type" to Build.TYPE,
                "isPhysicalDevice" to (!Build.FINGERPRINT.startsWith("generic") && !Build.FINGERPRINT.contains("robolectric")),
                "systemFeatures" to (packageManager.systemAvailableFeatures ?: emptyArray()).mapNotNull { it.name },
                "isLowRamDevice" to activityManager.isLowRamDevice,
                "physicalRamSize" to memory.totalMem / 1048576L,
                "availableRamSize" to memory.availMem / 1048576L,
                "version" to hashMapOf<String, Any?>(
                    "baseOS" to Build.VERSION.BASE_OS,
                    "codename" to Build.VERSION.CODENAME,
                    "incremental" to Build.VERSION.INCREMENTAL,
                    "previewSdkInt" to Build.VERSION.PREVIEW_SDK_INT,
                    "release" to Build.VERSION.RELEASE,
                    "sdkInt" to Build.VERSION.SDK_INT,
                    "securityPatch" to Build.VERSION.SECURITY_PATCH,
                ),
            ),
        )
    }
}
