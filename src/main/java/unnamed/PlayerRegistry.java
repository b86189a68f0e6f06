/*
 * Single shared codec provider wrapping a player message codec, created at class initialization.
 */
package unnamed;

import com.selsadex.amplify_player_android.PlayerMessageCodec;

public abstract class PlayerRegistry {
    public static final CodecProvider playerInstance = new CodecProvider(new PlayerMessageCodec());

    public static final CodecProvider getPlayer() {
        return playerInstance;
    }
}
