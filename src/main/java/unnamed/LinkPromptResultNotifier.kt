package unnamed

import sg.com.selsadex.platform.android.iaplinker.linkflow.LinkFlowState

/** Told when the link prompt screen has closed: the link flow is over. */
object LinkPromptResultNotifier {
    fun notifyResult() {
        LinkFlowState.finish()
    }
}
