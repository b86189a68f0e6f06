/*
 * Captures a fixed view of playback built from androidx.media3 MediaItem and MediaMetadata values,
 * the playlist, playing and live flags, an integer playback state and an optional error text.
 * Instances are immutable values compared and hashed across all seven fields. The mask-taking
 * constructor swaps masked arguments for defaults, while copy$default swaps masked arguments for
 * the source snapshot's values before delegating to copy. Companion.getEmpty builds the
 * all-defaults snapshot through the mask constructor.
 */
package com.selsadex.coreplayer;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.Collections;
import androidx.media3.common.MediaMetadata;
import java.util.Objects;
import androidx.media3.common.MediaItem;

public final class PlaybackSnapshot {

    public static final PlaybackSnapshotCompanion Companion = new PlaybackSnapshotCompanion(null);
    /**
     * May be null, as may metadata and error; the playlist is the only reference field that must
     * be non-null.
     */
    public final MediaItem currentItem;

    public final MediaMetadata metadata;

    public final List<MediaItem> playlist;

    public final boolean isPlaying;

    /**
     * Plain int stored as given; the mask defaults set it to 1.
     */
    public final int playbackState;

    public final boolean isLive;

    public final String error;

    public PlaybackSnapshot(MediaItem currentItem, MediaMetadata metadata, List<MediaItem> playlist,
                            boolean isPlaying, int playbackState, boolean isLive, String error) {
        // Throws NullPointerException on a null playlist, so equals and hashCode can use it
        // without a null check.
        playlist.getClass();
        this.currentItem = currentItem;
        this.metadata = metadata;
        this.playlist = playlist;
        this.isPlaying = isPlaying;
        this.playbackState = playbackState;
        this.isLive = isLive;
        this.error = error;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public PlaybackSnapshot(MediaItem currentItem, MediaMetadata metadata, List<MediaItem> playlist,
                            boolean isPlaying, int playbackState, boolean isLive, String error,
                            int mask, DefaultConstructorMarker marker) {
        // Example: mask 20 (4 + 16) turns the playlist into Collections.emptyList() and the
        // playback state into 1, while the other five arguments pass through unchanged.
        this(
                (mask & 1) != 0 ? null : currentItem,
                (mask & 2) != 0 ? null : metadata,
                (mask & 4) != 0 ? Collections.emptyList() : playlist,
                (mask & 8) != 0 ? false : isPlaying,
                (mask & 16) != 0 ? 1 : playbackState,
                (mask & 32) != 0 ? false : isLive,
                (mask & 64) != 0 ? null : error);
    }

    public final PlaybackSnapshot copy(MediaItem currentItem, MediaMetadata metadata, List<MediaItem> playlist,
                                       boolean isPlaying, int playbackState, boolean isLive,
                                       String error) {
        // copy applies the same non-null playlist rule as the constructor, and the check runs
        // before the new snapshot is built.
        playlist.getClass();
        return new PlaybackSnapshot(currentItem, metadata, playlist,
                isPlaying, playbackState, isLive, error);
    }

    // Each set bit in mask keeps the source snapshot's value for the matching argument.
    public static PlaybackSnapshot copy$default(PlaybackSnapshot playbackSnapshot,
                                                MediaItem currentItem, MediaMetadata metadata,
                                                List<MediaItem> playlist, boolean isPlaying,
                                                int playbackState, boolean isLive,
                                                String error, int mask, Object marker) {
        // Example: mask 72 (8 + 64) keeps isPlaying and error from playbackSnapshot and takes the
        // other five values from the arguments; because masked arguments are replaced first, a
        // caller may pass a null playlist when bit 4 is set.
        if ((mask & 1) != 0) {
            currentItem = playbackSnapshot.currentItem;
        }
        if ((mask & 2) != 0) {
            metadata = playbackSnapshot.metadata;
        }
        if ((mask & 4) != 0) {
            playlist = playbackSnapshot.playlist;
        }
        if ((mask & 8) != 0) {
            isPlaying = playbackSnapshot.isPlaying;
        }
        if ((mask & 16) != 0) {
            playbackState = playbackSnapshot.playbackState;
        }
        if ((mask & 32) != 0) {
            isLive = playbackSnapshot.isLive;
        }
        if ((mask & 64) != 0) {
            error = playbackSnapshot.error;
        }
        return playbackSnapshot.copy(currentItem, metadata, playlist, isPlaying, playbackState, isLive, error);
    }

    public final MediaItem getCurrentItem() {
        return this.currentItem;
    }

    public final MediaMetadata getMetadata() {
        return this.metadata;
    }

    public final int getPlaybackState() {
        return this.playbackState;
    }

    public final List<MediaItem> getPlaylist() {
        return this.playlist;
    }

    public final boolean isLive() {
        return this.isLive;
    }

    public final boolean isPlaying() {
        return this.isPlaying;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackSnapshot)) {
            return false;
        }
        PlaybackSnapshot that = (PlaybackSnapshot) obj;
        // Objects.equals treats two null items, two null metadata values or two null errors as
        // equal, so empty snapshots compare equal.
        if (!Objects.equals(this.currentItem, that.currentItem)) {
            return false;
        }
        if (!Objects.equals(this.metadata, that.metadata)) {
            return false;
        }
        if (!Objects.equals(this.playlist, that.playlist)) {
            return false;
        }
        if (this.isPlaying != that.isPlaying) {
            return false;
        }
        if (this.playbackState != that.playbackState) {
            return false;
        }
        if (this.isLive != that.isLive) {
            return false;
        }
        if (!Objects.equals(this.error, that.error)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Null currentItem, metadata and error each contribute 0, and the seven values are folded
        // with multiplier 31 in the same order equals checks them.
        int result = (this.currentItem == null ? 0 : this.currentItem.hashCode()) * 31;
        result = (((((result + (this.metadata == null ? 0 : this.metadata.hashCode())) * 31
                + this.playlist.hashCode()) * 31 + Boolean.hashCode(this.isPlaying)) * 31
                + Integer.hashCode(this.playbackState)) * 31 + Boolean.hashCode(this.isLive)) * 31;
        return result + (this.error != null ? this.error.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PlaybackSnapshot(currentItem=" + this.currentItem + ", metadata=" + this.metadata
                + ", playlist=" + this.playlist + ", isPlaying=" + this.isPlaying
                + ", playbackState=" + this.playbackState + ", isLive=" + this.isLive
                + ", error=" + this.error + ")";
    }

    /**
     * Stateless holder reached through the static Companion field; each getEmpty call builds a new
     * snapshot instead of returning a shared one.
     */
    public static final class PlaybackSnapshotCompanion {
        public PlaybackSnapshotCompanion() {
        }

        public PlaybackSnapshotCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final PlaybackSnapshot getEmpty() {
            // Mask 127 sets all seven bits, so every null, false and 0 passed here is replaced by
            // its default. playbackState ends up 1, and playlist becomes Collections.emptyList() instead of the
            // null passed.
            return new PlaybackSnapshot(null, null, null, false, 0, false, null, 127, null);
        }
    }
}
