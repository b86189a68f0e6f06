/*
 * Bridges native player events to Flutter. Each subclass fixes one method name. attach opens a
 * Pigeon channel for it on a messenger, publish wraps the event in a one-element list, and detach
 * drops the channel. Any publish before attach or after detach does nothing.
 */
package unnamed

import com.selsadex.amplify_player_android.PlayerAudioEventMessage
import com.selsadex.amplify_player_android.PlayerClickEventMessage
import com.selsadex.amplify_player_android.PlayerMessageCodec
import com.selsadex.amplify_player_android.PlayerScreenViewEventMessage
import com.selsadex.amplify_player_android.PlayerStatusEventMessage
import com.selsadex.amplify_player_android.PlayerStatusMessage
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger

/**
 * Sends one kind of player event to the Flutter side as a Pigeon Flutter API call
 * (`dev.flutter.pigeon.amplify_player_android.AmplifyPlayerEventsApi.<method>`, arguments `[event]`).
 * Nothing is sent while detached.
 */
abstract class PlayerEventPublisher<T : Any>(private val method: String) {
    private var channel: BasicMessageChannel<Any?>? = null

    fun attach(messenger: BinaryMessenger) {
        // Attaching again replaces the previous channel; the name is the prefix, a dot and the
        // method, e.g. the prefix followed by ".onAudioEvent".
        channel = BasicMessageChannel(messenger, "$CHANNEL_PREFIX.$method", PlayerMessageCodec())
    }

    fun detach() {
        channel = null
    }

    fun publish(event: T) {
        // No reply callback is passed, so Flutter's reply and any delivery failure go unseen here.
        channel?.send(listOf(event))
    }

    companion object {
        const val CHANNEL_PREFIX = "dev.flutter.pigeon.amplify_player_android.AmplifyPlayerEventsApi"
    }
}

class PlaybackStatusHandler : PlayerEventPublisher<PlayerStatusEventMessage>("onPlaybackStatus") {
    /**
     * Passes null for the message's last field; to set it, build the message and call the
     * inherited publish.
     */
    fun publish(status: PlayerStatusMessage, itemId: String?, duration: Long?) {
        publish(PlayerStatusEventMessage(status, itemId, duration, null))
    }
}

class AudioEventHandler : PlayerEventPublisher<PlayerAudioEventMessage>("onAudioEvent")

class ScreenViewHandler : PlayerEventPublisher<PlayerScreenViewEventMessage>("onScreenView")

class PlayerClickHandler : PlayerEventPublisher<PlayerClickEventMessage>("onClickEvent")
