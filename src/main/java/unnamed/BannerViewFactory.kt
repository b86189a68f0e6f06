/*
 * A Flutter platform-view factory: the engine calls create for each native view it embeds, and
 * every call builds a new banner view that shares this factory's messenger and plugin.
 */
package unnamed

import android.content.Context
import com.selsadex.flutter_sph_ads.FlutterSphAdsPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/** Builds one [AdsBannerView] per "com.selsadex/ads/banner" view the Dart side shows. */
class BannerViewFactory(
    private val messenger: BinaryMessenger,
    private val plugin: FlutterSphAdsPlugin,
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    /**
     * args are the creation parameters as decoded by the standard codec given to the superclass.
     * They are passed on as they are.
     */
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView =
        AdsBannerView(context, viewId, args, messenger, plugin)
}
