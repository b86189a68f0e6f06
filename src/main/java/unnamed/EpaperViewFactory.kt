package unnamed

import android.content.Context
import com.selsadex.epaper.EpaperPlatformView
import com.selsadex.epaper.EpaperPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/** Creates the e-paper screen for each `com.selsadex.epaper/view` platform view Flutter asks for. */
class EpaperViewFactory(
    private val messenger: BinaryMessenger,
    private val plugin: EpaperPlugin,
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView =
        EpaperPlatformView(context, messenger, plugin)
}
