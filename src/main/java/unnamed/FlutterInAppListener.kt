/*
 * Forwards each in-app campaign callback to FlutterNaradaPlugin.emitInAppEvent as a typed event
 * string plus the campaign data, with extra arguments only where the callback supplies them.
 */
package unnamed

import com.selsadex.flutter.flutter_narada.FlutterNaradaPlugin
import sg.com.selsadex.platform.android.narada.inapp.CampaignData
import sg.com.selsadex.platform.android.narada.inapp.InAppClickAction
import sg.com.selsadex.platform.android.narada.listeners.InAppListener

object FlutterInAppListener: InAppListener {
    /**
     * Only click events carry the action argument.
     */
    override fun onClick(data: CampaignData, action: InAppClickAction) {
        FlutterNaradaPlugin.emitInAppEvent(
            type = "click",
            campaign = data,
            action = action
        )
    }

    override fun onDismiss(data: CampaignData) {
        FlutterNaradaPlugin.emitInAppEvent(
            type = "dismiss",
            campaign = data
        )
    }

    /**
     * The error text travels in the error argument, which the other events leave out.
     */
    override fun onDisplayError(data: CampaignData, errorMessage: String) {
        FlutterNaradaPlugin.emitInAppEvent(
            type = "displayError",
            campaign = data,
            error = errorMessage
        )
    }

    override fun onImpression(data: CampaignData) {
        FlutterNaradaPlugin.emitInAppEvent(
            type = "impression",
            campaign = data
        )
    }
}
