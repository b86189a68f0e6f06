package sg.com.selsadex.appbt.views.brightcove

import com.brightcove.player.model.Video

/**
 * The Brightcove player screen.
 */
interface BrightCoveView {
    sealed class Action {
        class LoadBrightCoveVideo(val video: Video) : Action()
    }
}
