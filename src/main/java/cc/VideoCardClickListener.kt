package cc

import android.content.Context
import android.view.View
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import sg.com.selsadex.android.card.models.VideoProvider
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher

/**
 * A tap on a gallery page's video plays it: a Brightcove video by its id in the Brightcove player,
 * any other provider's by its YouTube url. [koinComponent] is the page's view, which holds the
 * app's Koin context.
 */
class VideoCardClickListener(
    private val provider: String,
    private val koinComponent: KoinComponent,
    private val context: Context,
    private val videoId: String,
    private val youtubeUrl: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val launcher = koinComponent.get<ActivityLauncher>()
        if (VideoProvider.getType(provider) == VideoProvider.BRIGHTCOVE) {
            launcher.launchBrightCoveActivity(context, videoId)
        } else {
            launcher.launchYoutubeIntent(context, youtubeUrl, videoId)
        }
    }
}
