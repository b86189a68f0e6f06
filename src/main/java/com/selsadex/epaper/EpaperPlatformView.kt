/*
 * Hosts a Compose e-paper screen inside a Flutter platform view and lets the Dart side drive it
 * over a method channel. On construction it registers itself as the channel's call handler,
 * attaches the plugin to a Koin-injected view model and renders EpaperMainScreen with both.
 * Incoming calls either switch visibility or forward to the view model, then reply success with
 * null, or notImplemented for unknown names. dispose undoes those setup steps.
 */
package com.selsadex.epaper

import android.content.Context
import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.selsadex.epaper.ui.EpaperMainScreen
import com.selsadex.epaper.viewmodel.FlutterEpaperViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.platform.android.epaper.data.Publication
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel as ChannelMethod
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.platform.PlatformView

class EpaperPlatformView (
    val context: Context,
    val messenger: BinaryMessenger,
    val plugin: EpaperPlugin,
) : PlatformView, KoinComponent, ChannelMethod.MethodCallHandler {

    /**
     * Resolved lazily by Koin on first use, which happens in init, so Koin must already be started
     * when this view is constructed.
     */
    private val viewModel: FlutterEpaperViewModel by inject()
    private val channel = ChannelMethod(messenger, "com.selsadex.epaperView")
    private val composeView = ComposeView(context)

    init {
        channel.setMethodCallHandler(this)
        viewModel.attachPlugin(plugin)

        composeView.setContent {
            EpaperMainScreen(
                plugin = plugin,
                viewModel = viewModel
            )
        }
    }

    fun clearDownloads() {
        viewModel.clearAllDownloadStates()
    }

    override fun dispose() {
        viewModel.detachPlugin(plugin)
        // Removing the handler stops later Dart calls from reaching this disposed view.
        channel.setMethodCallHandler(null)
        composeView.disposeComposition()
    }

    override fun getView(): View = composeView

    override fun onMethodCall(call: MethodCall, result: ChannelMethod.Result) {
        when (call.method) {
            "hideView" -> {
                // INVISIBLE hides the content but keeps its layout space, unlike GONE.
                composeView.visibility = View.INVISIBLE
                result.success(null)
            }
            "clearDownloadStates" -> {
                clearDownloads()
                result.success(null)
            }
            "presentTileView" -> {
                presentTileView()
                result.success(null)
            }
            "showView" -> {
                composeView.visibility = View.VISIBLE
                result.success(null)
            }
            "toggleCalendar" -> {
                toggleCalendar()
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    // Toggles the tile view of the Straits Times publication
    fun presentTileView() {
        // Passes the opposite of the current tile-view flag from the view model's state.
        viewModel.trackTileViewClick(Publication.STRAITS_TIMES, !viewModel.state.value.isOnPublicationTileView)
    }

    // Toggles the calendar of the Straits Times publication
    fun toggleCalendar() {
        viewModel.trackCalendarClick(Publication.STRAITS_TIMES)
    }
}
