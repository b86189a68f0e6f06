package com.selsadex.shopping_widget

import android.content.Context
import android.view.View
import android.webkit.WebSettings
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import sg.com.selsadex.platform.android.commonutil.androidlogger.DefaultAndroidLogger
import sg.com.selsadex.platform.android.panoptes.Panoptes
import sg.com.selsadex.platform.android.panoptes.PanoptesImpl
import sg.com.selsadex.platform.android.retailconnect.shoppingwidget.ui.config.RecommendedProductsConfig
import unnamed.RequestConfig

/**
 * Native Android [PlatformView] that hosts the shopping widget
 */
internal class ShoppingWidgetPlatformView(
    private val context: Context,
    private val viewId: Int,
    creationParams: Any?,
    messenger: BinaryMessenger,
) : PlatformView {

    /**
     * The viewId in the name gives each platform view its own channel; the Flutter side must open
     * the same name.
     */
    private val channel = MethodChannel(messenger, "com.selsadex.shopping_widget/view_$viewId")
    private val composeView: ShoppingWidgetComposeView

    init {
        // Parse args from Flutter
        val args = creationParams as? Map<String, Any?> ?: emptyMap()
        val articleUrl = args["articleUrl"] as? String ?: ""
        val baseUrl = args["baseUrl"] as? String ?: ""
        // Entries with null values are dropped and keys are stringified, giving a map with
        // non-null values.
        val appAnalyticsData = (args["appAnalyticsDataMap"] as? Map<*, *>)
            ?.mapNotNull { (k, v) -> if (v != null) k.toString() to v as Any else null }
            ?.toMap() ?: emptyMap()
        // When a value is absent or not a String, publicationId falls back to "st" and
        // languageCode to "en".
        val publicationId = args["publicationId"] as? String ?: "st"
        val languageCode = args["languageCode"] as? String ?: "en"

        val config = RecommendedProductsConfig(
            articleUrl = articleUrl,
            baseUrl = baseUrl,
            publicationId = publicationId,
            languageCode = languageCode,
            buildType = RecommendedProductsConfig.BuildType.RELEASE,
            requestConfig = RequestConfig().copy(userAgent = WebSettings.getDefaultUserAgent(context)),
            enableTracking = true,
            analyticsData = suspend { appAnalyticsData },
        )

        // Use Panoptes from Koin DI, falling back to a standalone instance
        val panoptes: Panoptes? = try {
            // Any failure here, such as Koin not being started, falls through to a standalone
            // instance.
            org.koin.core.context.GlobalContext.get().get<Panoptes>()
        } catch (e: Exception) {
            LogInstrumentation.w("ShoppingWidgetPlatformView", "Panoptes not in Koin (${e.message}), creating standalone instance")
            try {
                PanoptesImpl(context, DefaultAndroidLogger(), { })
            } catch (e2: Exception) {
                LogInstrumentation.e("ShoppingWidgetPlatformView", "PanoptesImpl creation also failed: ${e2.message}")
                // With a null panoptes the widget is still built, just without it.
                null
            }
        }

        val logger = DefaultAndroidLogger()

        // Set up callback for height changes - we need to notify Flutter
        val onHeightChanged: (Double) -> Unit = { height ->
            channel.invokeMethod("onHeightChanged", height)
            sendScrollableArea(height)
        }

        composeView = ShoppingWidgetComposeView(
            context = context,
            config = config,
            logger = logger,
            panoptes = panoptes,
            onHeightChanged = onHeightChanged,
        ).apply {
            // Dispose the composition when the view is detached or released from its pool
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
            )
        }
    }

    /**
     * The same composeView is returned on every call.
     */
    override fun getView(): View = composeView

    /**
     * Sends the scrollable area around the widget to Flutter: the top space
     * and the widget height minus 100 as the bottom. Nothing is sent when the
     * bottom does not exceed the top.
     */
    private fun sendScrollableArea(widgetHeight: Double) {
        // 40.0 for tablets, 100.0 for phones
        val screenWidthDp = context.resources.configuration.smallestScreenWidthDp
        val desiredSpaceTop = if (screenWidthDp >= 600) 40.0 else 100.0
        // Example on a phone: height 300 sends top 100 and bottom 200; height 180 gives bottom 80,
        // which does not exceed 100, so nothing is sent.
        val spaceBottom = widgetHeight - 100.0
        if (spaceBottom <= desiredSpaceTop) {
                return
        }

        val scrollableArea = mapOf(
            "top" to desiredSpaceTop,
            "bottom" to spaceBottom
        )
        channel.invokeMethod("onScrollableAreaChanged", scrollableArea)
    }

    override fun dispose() {
        channel.setMethodCallHandler(null)
    }

    companion object
}
