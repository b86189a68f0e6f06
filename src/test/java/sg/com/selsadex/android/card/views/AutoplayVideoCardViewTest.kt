/*
 * Checks that AutoplayVideoCardView drives its Brightcove player. Mute and unmute reach the player
 * as setVolume events, autoplay starts playback, and dispose() drops the player.
 */
package sg.com.selsadex.android.card.views

import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.brightcove.player.model.Video
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.android.card.domains.enums.VideoAudioSettingOption

@RunWith(RobolectricTestRunner::class)
class AutoplayVideoCardViewTest {
    /**
     * The card is built with the app theme so its layout can resolve themed attributes.
     */
    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext(), sg.com.selsadex.appbt.R.style.AppTheme
    )

    @Test
    fun muteAndUnmuteSendTheVolumeToThePlayer() {
        val view = AutoplayVideoCardView(context)
        view.addVideo(Video(mapOf("id" to "v1")), false)
        val player = view.getBrightcoveExoPlayerVideoView()!!
        val volumes = mutableListOf<Any?>()
        // Records the volume property of each setVolume event, in the order the events are sent.
        player.eventEmitter.on("setVolume") { volumes += it.properties["volume"] }

        view.mute()
        view.unmute()

        assertEquals(
            listOf<Any?>(VideoAudioSettingOption.MUTE_VOLUME.toValue(), VideoAudioSettingOption.UNMUTE_VOLUME.toValue()),
            volumes
        )
    }

    @Test
    fun autoplayStartsThePlayerAndDisposeDropsIt() {
        val view = AutoplayVideoCardView(context)
        view.addVideo(Video(mapOf("id" to "v1")), true)
        assertTrue(view.getBrightcoveExoPlayerVideoView()!!.isPlaying)

        view.dispose()
        // After dispose() the getter returns null, so callers must handle a player that is gone.
        assertEquals(null, view.getBrightcoveExoPlayerVideoView())
    }
}
