/*
 * Keeps one media session for the whole process, created on the first init call and reused after
 * that. Tapping the session opens MainActivity. Until init runs, both mediaSession and the token
 * are null.
 */
package sg.com.selsadex.appbt.casting

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import sg.com.selsadex.appbt.views.bnavigation.MainActivity

object MediaSessionUtils {

    var mediaSession: MediaSessionCompat? = null
        private set
    private var playbackStateBuilder = PlaybackStateCompat.Builder()

    @SuppressLint("NewApi")
    fun init(context: Context) {
        // Makes later calls do nothing, so the context from the first call is the one the session
        // keeps.
        if (mediaSession == null) {
            val broadcastIntent = Intent(context, MainActivity::class.java)
            // FLAG_UPDATE_CURRENT reuses an existing matching intent with request code 0 and
            // updates its extras. FLAG_IMMUTABLE stops anyone who sends it from changing it.
            val broadcastPendingIntent: PendingIntent = PendingIntent.getActivity(
                context, 0, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT or
                        PendingIntent.FLAG_IMMUTABLE
            )

            // The action constants are bit flags, so combining them with or gives a single mask.
            playbackStateBuilder.setActions(
                (PlaybackStateCompat.ACTION_PAUSE
                        or PlaybackStateCompat.ACTION_PLAY
                        or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
                        or PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH
                        or PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM).toLong()
            )
            // The package name serves as the session's debug tag.
            mediaSession = MediaSessionCompat(context, context.packageName)
            mediaSession?.setSessionActivity(broadcastPendingIntent)
            mediaSession?.isActive = true
            mediaSession?.let { MediaSessionConnector(it) }
        }
    }

    fun getSessionToken(): MediaSessionCompat.Token? {
        return mediaSession?.sessionToken
    }
}
