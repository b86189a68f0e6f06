/*
 * Plays a list of radio stations as a media3 SimpleBasePlayer, keeping one StationPlayer for the
 * current station. When casting is available, that player is started muted. Once its state
 * callback reports 203, a handover is posted that loads the station's HTTPS stream URL into
 * castPlayer and releases the local player. Stream callbacks, cue bundles and the cast listeners
 * all write shared fields (state, loading, casting, nowPlaying, error), and getState rebuilds the
 * reported state from them on each call. loadItem is the common reset path: it releases the old
 * player and stops casting before creating a player for the new index.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.PlaybackException;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;
import com.selsadex.coreradio.state.RadioNowPlaying;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;

/**
 * [SimpleBasePlayer] backed by the Triton SDK. Plays the current station
 * through a [StationPlayer] and, when a cast session is available, hands the
 * station's stream URL over to the [CastPlayer].
 */
public final class TritonPlayer extends SimpleBasePlayer {

    public final CastPlayer castPlayer;
    public final Context context;
    public final Handler mainHandler;

    // Playlist state
    public List<RadioStation> items = fi1.o();
    /**
     * Index into items of the station being played; loadItem sets it to 0 when the requested index
     * has no station, and M1 shifts it down when earlier items are removed.
     */
    public int currentIndex = 0;
    public boolean playWhenReady = false;
    /**
     * True only after startCastPlayback hands the stream to castPlayer; while true, computeState
     * and T1 defer to castPlayer instead of the stream player.
     */
    public boolean casting = false;
    public boolean castAvailable;
    /**
     * True from startPlayback until the handover, a 202 code, a pause or loadItem;
     * startCastPlayback returns early when it is false, so clearing it cancels a pending handover.
     */
    public boolean loading = false;
    /**
     * Latest StationPlayer state code, or a value set directly: 201 when a player is created for
     * playback, and 205 initially, after c2, after a handover and when no station loads.
     */
    public int state = 205;
    /**
     * Cue metadata for the current station only; loadItem clears it so a newly loaded station does
     * not show the previous track.
     */
    public RadioNowPlaying nowPlaying = null;
    public PlaybackException error = null;

    // Local playback: a single [StationPlayer] for the current item.
    public StationPlayer streamPlayer = null;

    public final Player.Listener playerListener;

    public TritonPlayer(Context context, CastPlayer castPlayer) {
        super(Looper.getMainLooper());
        this.context = context;
        this.castPlayer = castPlayer;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Starts from the value castPlayer.O0() returns and afterwards follows the a() and b()
        // callbacks registered below.
        this.castAvailable = castPlayer != null && castPlayer.O0();

        playerListener = new Player.Listener() {
            @Override
            public void onEvents(Player player, Player.Events events) {
                // Events from castPlayer are acted on only while casting, because otherwise the
                // local stream player drives the state.
                if (casting && events.containsAny(5, 4)) {
                    LogInstrumentation.d(TAG, "Chromecast: " + describePlaybackState(player));
                }
                if (casting) d2();
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // Cast errors are stored only while casting, so they never replace error during
                // local playback.
                if (casting) {
                    TritonPlayer.this.error = error;
                    d2();
                }
            }
        };

        if (castPlayer != null) {
            castPlayer.j(playerListener);
        }

        if (castPlayer != null) {
            castPlayer.Z0(new SessionAvailabilityListener() {
                @Override
                public void a() {
                    // When casting becomes available while playback is requested, the current
                    // station restarts through the muted stream player that leads to a cast
                    // handover.
                    castAvailable = true;
                    if (playWhenReady && currentItem() != null) {
                        startPlayback();
                    }
                }

                @Override
                public void b() {
                    // When casting goes away mid-cast or mid-handover, the current station is
                    // reloaded; because castAvailable is already false, loadItem then plays it on
                    // the local stream player if playWhenReady is set.
                    castAvailable = false;
                    if (casting || loading) {
                        casting = false;
                        loading = false;
                        loadItem(currentIndex, playWhenReady);
                    }
                }
            });
        }
    }

    private static final String TAG = "TritonMediaPlayer";
    public static final ExtrasFactory EXTRAS_BUILDER = new ExtrasFactory();

    // ── Player queries ─────────────────────────────────────────────────────

    @Override
    public SimpleBasePlayer.State getState() {
        SimpleBasePlayer.State.Builder builder = new SimpleBasePlayer.State.Builder()
                .setAvailableCommands(COMMANDS)
                .n0(computeState())
                .setPlayWhenReady(playWhenReady, 1)
                .setPlayerError(error)
                .u0(2);

        if (!items.isEmpty()) {
            List<SimpleBasePlayer.MediaItemData> mediaItems = new ArrayList<>();
            int idx = 0;
            for (RadioStation station : items) {
                // Only the current item carries nowPlaying; with three stations and currentIndex
                // 1, only the second MediaItemData gets the cue title and artist.
                mediaItems.add(buildMediaItem(station, idx == currentIndex ? nowPlaying : null));
                idx++;
            }
            builder.setPlaylist(mediaItems);
            builder.e0(currentIndex);
        }

        return builder.build();
    }

    /**
     * Converts a [RadioStation] into a media3 [SimpleBasePlayer.MediaItemData].
     */
    public final SimpleBasePlayer.MediaItemData buildMediaItem(
            RadioStation station,
            RadioNowPlaying np
    ) {
        // The same metadata goes both into the MediaItem and onto the MediaItemData.
        MediaMetadata metadata = RadioMediaItemKt.toMediaItem(station, np);
        if (np != null) {
            LogInstrumentation.d("CUEDBG", "3 MediaMetadata for " + station.getId()
                    + ": title=" + metadata.a + " artist=" + metadata.b);
        }
        SimpleBasePlayer.MediaItemData mediaItem = new SimpleBasePlayer.MediaItemData.Builder(station.getId())
                .setMediaItem(new MediaItem.Builder().d(station.getId()).setMediaMetadata(metadata).build())
                .setMediaMetadata(metadata)
                .w(false)
                .u(true)
                .s(-9223372036854775807L)
                .setLiveConfiguration(new MediaItem.LiveConfiguration.Builder().build())
                .build();
        return mediaItem;
    }

    @Override
    public ListenableFuture K1() {
        return Futures.immediateVoidFuture();
    }

    /** Maps the cast player or the stream player's state code to a playback state. */
    public final int computeState() {
        // While casting, castPlayer's own playback state is reported as is, with 1 if there is no
        // castPlayer.
        if (casting) {
            return castPlayer != null ? castPlayer.getPlaybackState() : 1;
        }
        // Loading reports 2 whatever the stream code is, so the muted pre-cast phase shows as
        // loading; otherwise 203 gives 3, and an unlisted code such as 202 or 205 falls to 1.
        if (loading) return 2;
        switch (state) {
            case 200:
                return 4;
            case 201:
                return 2;
            case 203:
            case 206:
                return 3;
            default:
                return 1;
        }
    }

    // ── stream player factory ──────────────────────────────────────────────

    public final StationPlayer createStreamPlayer(RadioStation station) {
        // Each player gets its own extras Bundle, and its callbacks capture p so
        // onStreamStateChanged knows which player fired.
        StationPlayer p = new StationPlayer(context, EXTRAS_BUILDER.buildExtras(station));
        p.E((unused, playerState) -> onStreamStateChanged(p, unused, playerState));
        p.B((player, cue) -> onCueChanged(player, cue));
        p.D((player, cue) -> onCueUpdated(player, cue));
        return p;
    }

    private void onStreamStateChanged(StationPlayer player, MediaPlayer unused, int playerState) {
        state = playerState;
        // A 203 during the muted phase posts the handover instead of running it inline; when it
        // runs, startCastPlayback rechecks loading and player identity, so a post from a player
        // that has since been replaced does nothing.
        if (playerState == 203 && loading) {
            // Hand the stream over to the cast player from the main thread's queue.
            mainHandler.post(() -> startCastPlayback(player));
        } else if (playerState == 202) {
            loading = false;
        }
        // Error is recomputed on every state callback, so any code other than 202 clears an
        // earlier stream error; the message comes from errorMessageFor on streamPlayer.i(), and
        // null gives the unknown-error text.
        error = playerState == 202
                ? new PlaybackException(errorMessageFor(streamPlayer != null ? streamPlayer.i() : null), null, PlaybackException.ERROR_CODE_IO_UNSPECIFIED)
                : null;
        d2();
    }

    private void onCueUpdated(MediaPlayer player, Bundle cue) { handleCueBundle(cue); }
    private void onCueChanged(MediaPlayer player, Bundle cue) { handleCueBundle(cue); }

    // ── cue metadata ───────────────────────────────────────────────────────

    public final void handleCueBundle(Bundle bundle) {
        LogInstrumentation.d("CUEDBG",
                "1 Triton cue: type=" + (bundle != null ? bundle.getString("cue_type") : null)
                        + " title=" + (bundle != null ? bundle.getString("cue_title") : null)
                        + " artist=" + (bundle != null ? bundle.getString("track_artist_name") : null)
                        + " program=" + (bundle != null ? bundle.getString("program_title") : null));
        if (bundle == null) return;
        // cue_time_start becomes a boxed Long only when the key exists, so a missing start time
        // stays null rather than 0.
        RadioNowPlaying np = RadioNowPlaying.Companion.create(
                bundle.getString("cue_type"),
                bundle.getString("cue_title"),
                bundle.getString("track_artist_name"),
                bundle.getString("program_id"),
                bundle.containsKey("cue_time_start")
                        ? bundle.getLong("cue_time_start") : null,
                bundle.getString("program_title")
        );
        LogInstrumentation.d("CUEDBG", "2 parsed RadioNowPlaying: " + np);
        // Cues without a title are dropped, leaving the previous nowPlaying in place.
        if (np.getTitle() == null) {
            return;
        }
        nowPlaying = np;
        d2();
    }

    // ── playlist ops ───────────────────────────────────────────────────────

    @Override
    public ListenableFuture handleSetMediaItems(
            List<MediaItem> mediaItems,
            /* int index=*/int startIndexOrNeg,
            /* long positionMs=*/long ignored
    ) {
        // Items whose metadata does not convert to a station are skipped, and the start index is
        // then looked up in this filtered list.
        List<RadioStation> converted = new ArrayList<>();
        for (MediaItem item : mediaItems) {
            RadioStation station = RadioMediaItemKt.toStation(item.mediaMetadata);
            if (station != null) converted.add(station);
        }
        items = converted;
        // -1 is treated as the first item; the position is ignored and playWhenReady is kept, so a
        // player that was playing starts the new list.
        int startIdx = startIndexOrNeg == -1 ? 0 : startIndexOrNeg;
        loadItem(startIdx, playWhenReady);
        return Futures.immediateVoidFuture();
    }


    // ── transport ──────────────────────────────────────────────────────────

    @Override
    public ListenableFuture T1(boolean play) {
        // Stored first so the branches below and the next getState see the new value.
        playWhenReady = play;
        if (casting) {
            if (castPlayer != null) {
                castPlayer.setPlayWhenReady(play);
            }
        } else if (play && castAvailable) {
            // If not casting but a cast session is available, play goes through startPlayback so
            // the stream ends up on castPlayer.
            startPlayback();
        } else if (play) {
            // Local play restores full volume in case startPlayback left the player muted.
            if (streamPlayer != null) {
                streamPlayer.setVolume(1);
                streamPlayer.x();
            }
        } else {
            // Pausing clears loading, which makes any pending startCastPlayback return early.
            loading = false;
            if (streamPlayer != null) {
                streamPlayer.w();
            }
        }
        d2();
        return Futures.immediateVoidFuture();
    }

    @Override
    public ListenableFuture c2() {
        // Unlike L1 and loadItem, this keeps the stream player object while resetting state to 205
        // and playWhenReady to false.
        if (streamPlayer != null) {
            streamPlayer.G();
        }
        stopCasting();
        loading = false;
        state = 205;
        playWhenReady = false;
        d2();
        return Futures.immediateVoidFuture();
    }

    @Override
    public ListenableFuture L1() {
        // Pending posts on mainHandler, such as a queued handover, are removed before the player
        // is released.
        mainHandler.removeCallbacksAndMessages(null);
        releaseStreamPlayer();
        if (castPlayer != null) {
            // Undoes the constructor's registrations: null goes to Z0, and playerListener goes to
            // k, matching the earlier Z0 and j calls.
            castPlayer.Z0(null);
        }
        if (castPlayer != null) {
            castPlayer.k(playerListener);
        }
        d2();
        return Futures.immediateVoidFuture();
    }

    @Override
    public ListenableFuture M1(
            /* int fromIndex=*/int fromIndexRaw,
            /* int toIndex=*/int toIndexRaw
    ) {
        int fromIndex = fromIndexRaw;
        // toIndex is capped at items.size(); an empty or inverted range changes nothing.
        int toIndex = MathUtils.coerceAtMost(toIndexRaw, items.size());
        if (fromIndex >= toIndex) return Futures.immediateVoidFuture();

        // Removing [1, 3) from five items: with currentIndex 2 the current item goes, and
        // loadItem(min(1, max(2, 0))) = loadItem(1) runs; with currentIndex 3 the index just
        // shifts to 3 - 2 = 1.
        boolean currentRemoved = fromIndex <= currentIndex && currentIndex < toIndex;
        items = pi1.N0(
                pi1.X0(items, fromIndex),
                pi1.h0(items, toIndex));

        if (currentRemoved) {
            // The replacement is the item now at fromIndex, clamped to the last remaining index,
            // or 0 when the list is empty.
            loadItem(MathUtils.coerceAtMost(fromIndex, MathUtils.coerceAtLeast(items.size() - 1, 0)), playWhenReady);
        } else if (currentIndex >= toIndex) {
            currentIndex -= (toIndex - fromIndex);
            d2();
        } else {
            d2();
        }
        return Futures.immediateVoidFuture();
    }

    @Override
    public ListenableFuture handleSeek(
            /* int mediaItemIndex=*/int index,
            /* long positionMs=*/long ignored,
            /* int seekCommand=*/int ignored2
    ) {
        // Seeks outside the list or to the current item are ignored, so the live stream is not
        // restarted; position and seek command play no part.
        if (index >= 0 && index < items.size() && index != currentIndex) {
            loadItem(index, playWhenReady);
        }
        return Futures.immediateVoidFuture();
    }

    // ── internal ───────────────────────────────────────────────────────────

    public final RadioStation currentItem() {
        // Callers treat a null result as no current station and return early.
        return pi1.t0(items, currentIndex);
    }

    /**
     * Starts the current item on the stream player, muted; once the stream
     * plays it is handed over to the cast player.
     */
    public final void startPlayback() {
        RadioStation station = currentItem();
        if (station == null) return;
        StationPlayer p = streamPlayer;
        if (p == null) {
            p = createStreamPlayer(station);
            streamPlayer = p;
            state = 201;
        }
        // The player runs muted with loading set; its 203 callback then posts startCastPlayback,
        // which moves the stream to castPlayer.
        loading = true;
        p.setVolume(0.0F);
        // If a reused player has already reported 203, the handover runs directly instead of
        // calling x().
        if (state == 203) {
            startCastPlayback(p);
        } else {
            p.x();
        }
    }

    public final void startCastPlayback(StationPlayer player) {
        RadioStation station = currentItem();
        if (station == null) return;
        // All three must hold: a cast player exists, the muted phase is still active and player is
        // still the current stream player; a stale post or one arriving after a pause stops here.
        if (castPlayer == null || !loading || streamPlayer != player) return;
        // Cleared before the URL is read, so the local fallback below also ends the muted phase.
        loading = false;
        Object streamUrlResult;
        try {
            // A Throwable from H() is caught and wrapped, so it cannot propagate out of the posted
            // task.
            streamUrlResult = Result.b(player.H());
        } catch (Throwable e) {
            streamUrlResult = Result.b(kotlin.c.a(e));
        }
        String streamUrl = (String) (Result.g(streamUrlResult) ? null : streamUrlResult);
        if (streamUrl != null && streamUrl.length() != 0 && castAvailable) {
            String httpsUrl = toHttpsUri(streamUrl);
            LogInstrumentation.i(TAG, "Casting " + station.getMount() + ": " + httpsUrl);
            // The local player is released and state set to 205 before castPlayer gets the item,
            // and with casting true, computeState reads castPlayer from now on.
            releaseStreamPlayer();
            state = 205;
            casting = true;
            castPlayer.setPlayWhenReady(playWhenReady);
            LogInstrumentation.d(TAG, "Loading " + station.getName() + " on Chromecast, "
                    + (castPlayer.getPlayWhenReady() ? "will auto-play" : "will start paused"));
            // The cast item uses the HTTPS URL, the current nowPlaying metadata, and one of two
            // audio MIME types picked by c8e.a0 on the mount with "AAC".
            castPlayer.t(new MediaItem.Builder()
                    .d(station.getId())
                    .k(httpsUrl)
                    .f(c8e.a0(station.getMount(), "AAC", true) ? "audio/mp4a-latm" : "audio/mpeg")
                    .setMediaMetadata(RadioMediaItemKt.toMediaItem(station, nowPlaying))
                    .build());
            castPlayer.prepare();
            d2();
            return;
        }
        LogInstrumentation.w(TAG, "No cast stream URL for " + station.getMount() + "; playing locally");
        // Fallback: the muted player is unmuted so the station is heard locally.
        player.setVolume(1.0F);
    }

    public final void stopCasting() {
        // Returns at once when not casting, so callers can call it unconditionally.
        if (!casting) return;
        casting = false;
        if (castPlayer != null) {
            castPlayer.stop();
        }
    }

    /**
     * Load [index] and optionally start playing.
     */
    public final void loadItem(int index, boolean shouldPlay) {
        // The old player is released and any cast stopped before the new index is read, so the
        // previous station does not keep running.
        releaseStreamPlayer();
        stopCasting();
        loading = false;
        nowPlaying = null;
        error = null;


        RadioStation station = pi1.t0(items, index);
        // An index with no station, as with an empty list, leaves index 0, state 205 and no
        // player.
        if (station == null) {
            currentIndex = 0;
            state = 205;
        } else {
            currentIndex = index;
            state = 201;
            // A player is created even when shouldPlay is false, so a later T1(true) without
            // casting can start it with x().
            streamPlayer = createStreamPlayer(station);
            if (shouldPlay) {
                // With casting available the muted pre-cast path runs; otherwise the player starts
                // locally.
                if (castAvailable) {
                    startPlayback();
                } else if (streamPlayer != null) {
                    streamPlayer.x();
                }
            }
        }

        d2();
    }

    public final void releaseStreamPlayer() {
        StationPlayer p = streamPlayer;
        if (p != null) {
            // After w(), E, B, D and C receive null (E, B and D are the ones given callbacks in
            // createStreamPlayer), followed by G() and z().
            p.w();
            p.E(null);
            p.B(null);
            p.D(null);
            p.C(null);
            p.G();
            p.z();
        }
        streamPlayer = null;
    }


    /** Rewrites [urlString] to HTTPS on port 443. */
    public final String toHttpsUri(String urlString) {
        // A stream URL with scheme http and authority host:8000 keeps its path and query but
        // becomes https with authority host:443; any user info is dropped because only getHost()
        // is kept.
        Uri uri = Uri.parse(urlString);
        return uri.buildUpon()
                .scheme("https")
                .encodedAuthority(uri.getHost() + ":443")
                .build()
                .toString();
    }

    public final String errorMessageFor(Integer code) {
        // Null and unlisted codes such as 500 both give "Unknown stream error".
        if (code == null) {
            return "Unknown stream error";
        }
        if (code == 211) {
            return "Stream connection failed";
        }
        if (code == 408) {
            return "Stream connection timeout";
        }
        if (code == 213) {
            return "Unexpected end of stream";
        }
        if (code == 453) {
            return "Stream is not available in this location";
        }
        if (code == 216) {
            return "Invalid stream connection";
        }
        if (code == 217) {
            return "Network unavailable";
        }
        if (code == 404) {
            return "Stream not found";
        }
        if (code == 503) {
            return "Stream service unavailable";
        }
        return "Unknown stream error";
    }

    public final String describePlaybackState(Player player) {
        // Labels media3 playback states 1 to 4 for cast log lines, split by whether playback is
        // requested or actually running.
        int playbackState = player.getPlaybackState();
        if (playbackState == 1) {
            return player.getPlayWhenReady() ? "idle (waiting to play)" : "idle";
        } else if (playbackState == 2) {
            return player.getPlayWhenReady() ? "loading (will play)" : "loading (paused)";
        } else if (playbackState == 3) {
            return player.isPlaying() ? "playing" : "paused";
        } else if (playbackState == 4) {
            return "stream ended";
        } else {
            return "unknown";
        }
    }

    /**
     * Advertised unchanged in every getState.
     */
    public static final Player.Commands COMMANDS = new Player.Commands.Builder()
                .c(1, 2, 3, 31, 20, 16, 17, 18, 9, 8, 7, 6, 10, 32).build();

    public static final String[] TTAGS = new String[] {
                    "mobile:android",
                    "ACME:radio"
    };

    public static final class ExtrasFactory {
        public ExtrasFactory() {}

        /**
         * Each call builds a new Bundle with fixed player settings, the shared TTAGS array and the
         * station's mount, broadcaster and name.
         */
        public final Bundle buildExtras(RadioStation station) {
            Bundle extras = new Bundle();

            // Triton player settings for the station.
            extras.putBoolean("targeting_location_tracking_enabled", false);
            extras.putString("PlayerServicesRegion", "AP");
            extras.putInt("low_delay", 0);
            extras.putSerializable("targeting_params", kotlin.collections.a.k(TuplesKt.to("dist", "amplify_android")));
            extras.putStringArray("ttags", TTAGS);
            extras.putString("station_mount", station.getMount());
            extras.putString("station_broadcaster", station.getBroadcaster());
            extras.putString("station_name", station.getName());
            return extras;
        }
    }
}
