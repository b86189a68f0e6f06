package unnamed;

import com.selsadex.amplify_player_android.PlayerStatusMessage;
import com.selsadex.coreplayer.state.AmpPlayerState;

public abstract class PlayerStatusKt {
    public static final PlayerStatusMessage toPlayerStatus(AmpPlayerState ampPlayerState, boolean isPlaying, boolean hasId) {
        return mapPlayerStatus(ampPlayerState, isPlaying, hasId);
    }

    /**
     * Buffering and Ended win over the flags. Otherwise the result is IDLE when hasId is false or the
     * state is Idle, and isPlaying picks PLAYING or PAUSED.
     */
    public static final PlayerStatusMessage mapPlayerStatus(AmpPlayerState ampPlayerState, boolean isPlaying, boolean hasId) {
        if (ampPlayerState == AmpPlayerState.Buffering) {
            return PlayerStatusMessage.BUFFERING;
        }
        if (ampPlayerState == AmpPlayerState.Ended) {
            return PlayerStatusMessage.COMPLETED;
        }
        return (!hasId || ampPlayerState == AmpPlayerState.Idle) ? PlayerStatusMessage.IDLE : isPlaying ? PlayerStatusMessage.PLAYING : PlayerStatusMessage.PAUSED;
    }
}
