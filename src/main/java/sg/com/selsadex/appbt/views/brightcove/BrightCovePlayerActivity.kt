package sg.com.selsadex.appbt.views.brightcove

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.brightcove.player.view.BrightcoveExoPlayerVideoView
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Plays one Brightcove video full screen; a playing podcast is paused first.
 */
class BrightCovePlayerActivity : AppCompatActivity() {

    companion object {
        const val KEY_VIDEO_ID = "KEY_VIDEO_ID"

        fun startActivity(context: Context, videoId: String) {
            context.startActivity(Intent(context, BrightCovePlayerActivity::class.java).putExtra(KEY_VIDEO_ID, videoId))
        }
    }

    private val viewModel by viewModel<BrightCoveViewModel>()
    private lateinit var videoView: BrightcoveExoPlayerVideoView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoView = BrightcoveExoPlayerVideoView(this)
        setContentView(videoView)
        viewModel.observeLiveDataAction(this, Observer { action ->
            if (action is BrightCoveView.Action.LoadBrightCoveVideo) {
                videoView.add(action.video)
                videoView.start()
            }
        })
        viewModel.pausePodcastPlayer()
        viewModel.loadVideo(intent.getStringExtra(KEY_VIDEO_ID).orEmpty())
    }

    override fun onDestroy() {
        videoView.stopPlayback()
        super.onDestroy()
    }
}
