package com.selsadex.coreplayer;

import java.util.List;

import unnamed.a03;
import unnamed.fi1;
import unnamed.ks8;
import unnamed.nw6;
import unnamed.wr8;

/**
 * Immutable view of the player at one moment. Only playlist is guaranteed non-null; currentItem,
 * metadata and error may be null.
 */
public final class PlaybackSnapshot {

    public static final PlaybackSnapshotCompanion Companion = new PlaybackSnapshotCompanion(null);
    public final wr8 currentItem;

    public final ks8 metadata;

    public final List playlist;

    public final boolean isPlaying;

    public final int playbackState;

    public final boolean isLive;

    public final String error;

    public PlaybackSnapshot(wr8 currentItem, ks8 metadata, List playlist,
                            boolean isPlaying, int playbackState, boolean isLive, String error) {
        // Throws NullPointerException for a null playlist, which lets hashCode call
        // playlist.hashCode() without a check.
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
    public PlaybackSnapshot(wr8 currentItem, ks8 metadata, List playlist,
                            boolean isPlaying, int playbackState, boolean isLive, String error,
                            int mask, a03 marker) {
        // Bit values: 1 item, 2 metadata, 4 playlist, 8 isPlaying, 16 playbackState, 32 isLive, 64
        // error. The playbackState default is 1, not 0.
        this(
                (mask & 1) != 0 ? null : currentItem,
                (mask & 2) != 0 ? null : metadata,
                (mask & 4) != 0 ? fi1.o() : playlist,
                (mask & 8) != 0 ? false : isPlaying,
                (mask & 16) != 0 ? 1 : playbackState,
                (mask & 32) != 0 ? false : isLive,
                (mask & 64) != 0 ? null : error);
    }

    public final PlaybackSnapshot copy(wr8 currentItem, ks8 metadata, List playlist,
                                       boolean isPlaying, int playbackState, boolean isLive,
                                       String error) {
        // Same null rule as the constructor, checked before allocating.
        playlist.getClass();
        return new PlaybackSnapshot(currentItem, metadata, playlist,
                isPlaying, playbackState, isLive, error);
    }

    // Each set bit in mask keeps the source snapshot's value for the matching argument.
    public static PlaybackSnapshot copy$default(PlaybackSnapshot playbackSnapshot,
                                                wr8 currentItem, ks8 metadata,
                                                List playlist, boolean isPlaying,
                                                int playbackState, boolean isLive,
                                                String error, int mask, Object marker) {
        // Example: mask 12 (4 | 8) keeps the source playlist and isPlaying and takes every other
        // field from the arguments. The marker is ignored.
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
        // Always builds a new snapshot; the source is never modified.
        return playbackSnapshot.copy(currentItem, metadata, playlist, isPlaying, playbackState, isLive, error);
    }

    public final wr8 getCurrentItem() {
        return this.currentItem;
    }

    public final ks8 getMetadata() {
        return this.metadata;
    }

    public final int getPlaybackState() {
        return this.playbackState;
    }

    public final List getPlaylist() {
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
        if (!nw6.c(this.currentItem, that.currentItem)) {
            return false;
        }
        if (!nw6.c(this.metadata, that.metadata)) {
            return false;
        }
        if (!nw6.c(this.playlist, that.playlist)) {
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
        if (!nw6.c(this.error, that.error)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Nullable fields hash as 0. Order and multiplier follow the field order used in equals.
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

    public static final class PlaybackSnapshotCompanion {
        public PlaybackSnapshotCompanion() {
        }

        public PlaybackSnapshotCompanion(a03 marker) {
            this();
        }

        public final PlaybackSnapshot getEmpty() {
            // Mask 127 sets all seven bits, so every null, false and 0 passed here is replaced by
            // its default. playbackState ends up 1, and playlist becomes fi1.o() instead of the
            // null passed.
            return new PlaybackSnapshot(null, null, null, false, 0, false, null, 127, null);
        }
    }
}
