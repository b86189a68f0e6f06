package unnamed;

import com.selsadex.amplify_player_android.PlayerStatusMessage;
import com.selsadex.coreplayer.state.AmpPlayerState;

public abstract class PlayerStatusKt {
    public static final PlayerStatusMessage toPlayerStatus(AmpPlayerState ampPlayerState, boolean z, boolean z2) {
        return mapPlayerStatus(ampPlayerState, z, z2);
    }

    /**
     * Buffering and Ended win over the flags. Otherwise the result is IDLE when z2 is false or the
     * state is Idle, and z picks PLAYING or PAUSED.
     */
    public static final PlayerStatusMessage mapPlayerStatus(AmpPlayerState ampPlayerState, boolean z, boolean z2) {
        if (ampPlayerState == AmpPlayerState.Buffering) {
            return PlayerStatusMessage.BUFFERING;
        }
        if (ampPlayerState == AmpPlayerState.Ended) {
            return PlayerStatusMessage.COMPLETED;
        }
        return (!z2 || ampPlayerState == AmpPlayerState.Idle) ? PlayerStatusMessage.IDLE : z ? PlayerStatusMessage.PLAYING : PlayerStatusMessage.PAUSED;
    }
}
