/*
 * Runs the text-to-speech playback as a foreground service with a media-style notification, and
 * stops speech when the app's task is removed from recents. Callers use the companion's
 * startService, which puts the title, subtitle and image URL in an intent with the start action.
 * onStartCommand passes each intent to the media session and, for that action, rebuilds the
 * notification. The notification's stop action and the session's onStop callback both end speech
 * and leave the foreground. Separately, a permanent observer on the speech status leaves the
 * foreground whenever speech reports idle.
 */
package sg.com.selsadex.appbt.utils.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaMetadata
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.Observer
import androidx.media.session.MediaButtonReceiver
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import org.koin.android.ext.android.inject
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.analytic.SphAnalyticTracker
import sg.com.selsadex.appbt.pushnotification.firebase.enum_.NotificationChannelID
import sg.com.selsadex.appbt.pushnotification.firebase.enum_.NotificationChannelName
import sg.com.selsadex.appbt.utils.AndroidUtils
import sg.com.selsadex.texttospeech.TextToSpeech

class OnClearFromRecentService : Service() {
    private val textToSpeech: TextToSpeech by inject()
    private val tracker: SphAnalyticTracker by inject()
    /**
     * The same id is used by startForeground and by the later notify, so the artwork update
     * replaces the foreground notification instead of adding a second one.
     */
    private val notificationId: Int = 111
    /**
     * Built on first use from the main looper, so the stop runnable always runs on the main
     * thread.
     */
    private val handler by lazy { Handler(mainLooper) }
    private var currentNotification: Notification? = null

    private val stopForegroundRunnable = Runnable {
        // Passing true also removes the notification; the service itself keeps running until
        // stopSelf or the system ends it.
        stopForeground(true)
    }

    // Leaves the foreground state once speech playback has gone idle
    private val statusObserver = Observer<Any?> {
        // Cancelling first leaves at most one stop pending, and a non-idle update drops a stop
        // that has not run yet.
        handler.removeCallbacks(stopForegroundRunnable)
        if (textToSpeech.isIdle) {
            handler.post(stopForegroundRunnable)
        }
    }
    private val mediaSession by lazy {
        MediaSessionCompat(this, TAG_TEXT_TO_SPEECH_SERVICE).apply {
            isActive = true
            setMetadata(
                    MediaMetadataCompat.fromMediaMetadata(
                            MediaMetadata.Builder().putLong(
                                    MediaMetadata.METADATA_KEY_DURATION, -1L
                            ).build()
                    )
            )
            // Only ACTION_STOP is advertised, so onStop is the only callback this session
            // overrides.
            setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
            setPlaybackState(PlaybackStateCompat.Builder().setActions(PlaybackStateCompat.ACTION_STOP).build())
            setCallback(object : MediaSessionCompat.Callback() {
                override fun onStop() {
                    // Records the stop for analytics, halts speech and removes the notification,
                    // but does not stop the service.
                    tracker.stopAudioPlayback()
                    textToSpeech.stop()
                    stopForeground(true)
                }
            })
        }
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // observeForever has no lifecycle owner, so the removeObserver in onDestroy is required to
        // detach this service from the LiveData.
        textToSpeech.statusLiveData.observeForever(statusObserver)
        // An empty intent gives the fallback title, an empty subtitle and no image. This calls
        // startForeground right away, which startForegroundService requires.
        showNotification(Intent())
    }

    override fun onDestroy() {
        super.onDestroy()
        textToSpeech.statusLiveData.removeObserver(statusObserver)
        // The session already exists here, because showNotification in onCreate reads its token.
        mediaSession.release()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // handleIntent only acts on media-button intents, so the start action falls through to the
        // check below.
        MediaButtonReceiver.handleIntent(mediaSession, intent)
        if (intent.action == ACTION_START_TTS_SERVICE) {
            showNotification(intent)
        }
        // The system will not recreate the service after killing it.
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        // Runs when the user swipes the app away; speech is stopped before the service ends
        // itself.
        textToSpeech.stop()
        stopSelf()
    }

    private fun showNotification(intent: Intent) {
        // The channel is set up again on every call.
        if (AndroidUtils.versionSDKInt >= Build.VERSION_CODES.O) {
            val notificationChannelName = NotificationChannelName.TEXT_TO_SPEECH
            val notificationChannel = NotificationChannel(
                NotificationChannelID.TEXT_TO_SPEECH.KEY,
                notificationChannelName.NAME, NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.description = notificationChannelName.DESCRIPTION
            // No channel sound, together with setSilent below, keeps each rebuild of the
            // notification quiet.
            notificationChannel.setSound(null, null)
            (getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.createNotificationChannel(
                notificationChannel
            )
        }
        // Missing extras fall back: the title uses the string resource, the subtitle is empty, and
        // an empty URL skips the image load.
        val title: String = intent.getStringExtra(KEY_TITLE) ?: getString(R.string.tts_notification_title)
        val subtitle: String = intent.getStringExtra(KEY_SUBTITLE) ?: ""
        val imageUrl: String = intent.getStringExtra(KEY_IMAGE_URL) ?: ""
        val notificationBuilder = NotificationCompat.Builder(this, NotificationChannelID.TEXT_TO_SPEECH.KEY)
            .setContentTitle(title)
            .setContentText(subtitle)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setSmallIcon(R.drawable.ic_notification_icon)
            .addAction(
                NotificationCompat.Action.Builder(
                        IconCompat.createWithResource(this, R.drawable.ic_pause_24dp),
                        getString(R.string.cancel),
                        MediaButtonReceiver.buildMediaButtonPendingIntent(
                            this,
                            PlaybackStateCompat.ACTION_STOP
                        )
                    )
                    .build()
            ).setStyle(
                androidx.media.app.NotificationCompat.MediaStyle()
                    .setShowActionsInCompactView(0) // the 0 is the index of the actions that will be shown in compact mode
                    .setMediaSession(mediaSession.sessionToken)
            ).setSilent(true)
        currentNotification = notificationBuilder.build().apply {
            startForeground(notificationId, this)
        }
        if (imageUrl.isNotBlank()) {
            // The load is asynchronous. On success the same builder is rebuilt with the bitmap and
            // re-posted under notificationId. If the load fails, the text-only notification stays.
            Glide.with(this).asBitmap().load(imageUrl).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    currentNotification = notificationBuilder.setLargeIcon(bitmap).build()
                    (getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.notify(
                        notificationId, currentNotification
                    )
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // Nothing to do
                }
            })
        }
    }

    companion object {
        const val TAG_TEXT_TO_SPEECH_SERVICE = "tag_text_to_speech_service"

        const val KEY_TITLE = "key_title"
        const val KEY_SUBTITLE = "key_subtitle"
        const val KEY_IMAGE_URL = "key_image_url"

        const val ACTION_START_TTS_SERVICE = "action_start_tts_service"

        @SuppressLint("NewApi")
        fun startService(context: Context, title: String, subtitle: String, imageUrl: String) {
            val intent = Intent(context, OnClearFromRecentService::class.java)
            intent.putExtra(KEY_TITLE, title)
            intent.putExtra(KEY_SUBTITLE, subtitle)
            intent.putExtra(KEY_IMAGE_URL, imageUrl)
            intent.action = ACTION_START_TTS_SERVICE
            if (AndroidUtils.versionSDKInt >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context, intent)
            } else {
                context.startService(intent)
            }
        }
    }
}
