/*
 * Describes what the player is presenting: an item's id, title, artist, artwork and podcast
 * addresses, an optional date and RadioCue, an AmpPlayerState, a MediaType, and two lists for the
 * up-next queue and radio stations. Instances are immutable and compared, hashed and printed over
 * all eleven fields. The mask-taking constructor fills masked arguments with defaults (empty
 * strings, nulls, MediaType.Podcast, empty lists) before delegating to the main constructor.
 * Companion.getEmpty uses that constructor to build a fresh blank status in the Idle state, and
 * hasId lets callers tell such a blank status from one naming an item.
 */
package com.selsadex.coreplayer;

import com.selsadex.coreplayer.state.AmpPlayerState;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.Collections;
import java.util.Objects;
import unnamed.RadioCue;

public final class PlayerStatus {

    public static final PlayerStatusCompanion Companion = new PlayerStatusCompanion(null);
    /**
     * Never null; an empty string marks a status with no item, which is what hasId tests.
     */
    public final String id;

    public final String title;

    public final String artist;

    public final String artworkUrl;

    public final String podcastUrl;

    /**
     * date and radioCue are the only fields allowed to be null.
     */
    public final String date;

    public final RadioCue radioCue;

    public final AmpPlayerState ampPlayerState;

    public final MediaType mediaType;

    /**
     * Raw List types, so the element types of upNext and radioStations are not fixed by this
     * class.
     */
    public final List upNext;

    public final List radioStations;

    public PlayerStatus(String id, String title, String artist, String artworkUrl,
                        String podcastUrl, String date, RadioCue radioCue, AmpPlayerState ampPlayerState,
                        MediaType mediaType, List upNext, List radioStations) {
        // Each getClass() call throws NullPointerException for a null argument, covering nine of
        // the eleven parameters; date and radioCue are skipped, and hashCode depends on this
        // split.
        id.getClass();
        title.getClass();
        artist.getClass();
        artworkUrl.getClass();
        podcastUrl.getClass();
        ampPlayerState.getClass();
        mediaType.getClass();
        upNext.getClass();
        radioStations.getClass();
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.artworkUrl = artworkUrl;
        this.podcastUrl = podcastUrl;
        this.date = date;
        this.radioCue = radioCue;
        this.ampPlayerState = ampPlayerState;
        this.mediaType = mediaType;
        this.upNext = upNext;
        this.radioStations = radioStations;
    }

    // Each set bit in mask replaces the matching argument with its default value;
    // the player state has no default.
    public PlayerStatus(String id, String title, String artist, String artworkUrl,
                        String podcastUrl, String date, RadioCue radioCue,
                        AmpPlayerState ampPlayerState, MediaType mediaType,
                        List upNext, List radioStations,
                        int mask, DefaultConstructorMarker marker) {
        // Bit 128 is never read, so the ampPlayerState argument always passes straight through and
        // must be non-null. Example: mask 257 (1 + 256) sets id to the empty string and mediaType
        // to Podcast, and every other argument stays as given.
        this(
                (mask & 1) != 0 ? "" : id,
                (mask & 2) != 0 ? "" : title,
                (mask & 4) != 0 ? "" : artist,
                (mask & 8) != 0 ? "" : artworkUrl,
                (mask & 16) != 0 ? "" : podcastUrl,
                (mask & 32) != 0 ? null : date,
                (mask & 64) != 0 ? null : radioCue,
                ampPlayerState,
                (mask & 256) != 0 ? MediaType.Podcast : mediaType,
                (mask & 512) != 0 ? Collections.emptyList() : upNext,
                (mask & 1024) != 0 ? Collections.emptyList() : radioStations
        );
    }

    public final AmpPlayerState getAmpPlayerState() {
        return this.ampPlayerState;
    }

    public final String getArtist() {
        return this.artist;
    }

    public final String getArtworkUrl() {
        return this.artworkUrl;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getId() {
        return this.id;
    }

    public final MediaType getMediaType() {
        return this.mediaType;
    }

    public final String getPodcastUrl() {
        return this.podcastUrl;
    }

    public final RadioCue getRadioCue() {
        return this.radioCue;
    }

    public final List getRadioStations() {
        return this.radioStations;
    }

    public final String getTitle() {
        return this.title;
    }

    public final List getUpNext() {
        return this.upNext;
    }

    /**
     * True for any non-empty id; a status built from the defaults has an empty id and answers
     * false.
     */
    public final boolean hasId() {
        return this.id.length() > 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerStatus)) {
            return false;
        }
        PlayerStatus that = (PlayerStatus) obj;
        if (!Objects.equals(this.id, that.id)) {
            return false;
        }
        if (!Objects.equals(this.title, that.title)) {
            return false;
        }
        if (!Objects.equals(this.artist, that.artist)) {
            return false;
        }
        if (!Objects.equals(this.artworkUrl, that.artworkUrl)) {
            return false;
        }
        if (!Objects.equals(this.podcastUrl, that.podcastUrl)) {
            return false;
        }
        if (!Objects.equals(this.date, that.date)) {
            return false;
        }
        if (!Objects.equals(this.radioCue, that.radioCue)) {
            return false;
        }
        // ampPlayerState and mediaType are compared by reference with !=; the other nine fields go
        // through Objects.equals.
        if (this.ampPlayerState != that.ampPlayerState) {
            return false;
        }
        if (this.mediaType != that.mediaType) {
            return false;
        }
        if (!Objects.equals(this.upNext, that.upNext)) {
            return false;
        }
        if (!Objects.equals(this.radioStations, that.radioStations)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Only date and radioCue get a null guard and contribute 0 when absent; every other field
        // calls hashCode directly because the constructor has already rejected nulls.
        int result = ((((this.id.hashCode() * 31 + this.title.hashCode()) * 31 + this.artist.hashCode()) * 31
                + this.artworkUrl.hashCode()) * 31 + this.podcastUrl.hashCode()) * 31;
        result = (result + (this.date == null ? 0 : this.date.hashCode())) * 31;
        return ((((result + (this.radioCue != null ? this.radioCue.hashCode() : 0)) * 31
                + this.ampPlayerState.hashCode()) * 31 + this.mediaType.hashCode()) * 31
                + this.upNext.hashCode()) * 31 + this.radioStations.hashCode();
    }

    @Override
    public String toString() {
        return "PlayerStatus(id=" + this.id + ", title=" + this.title + ", artist=" + this.artist
                + ", artworkUrl=" + this.artworkUrl + ", podcastUrl=" + this.podcastUrl
                + ", date=" + this.date + ", radioCue=" + this.radioCue
                + ", ampPlayerState=" + this.ampPlayerState + ", mediaType=" + this.mediaType
                + ", upNext=" + this.upNext + ", radioStations=" + this.radioStations + ")";
    }

    /**
     * Stateless holder reached through the static Companion field; every getEmpty call creates a
     * new PlayerStatus rather than sharing one.
     */
    public static final class PlayerStatusCompanion {
        public PlayerStatusCompanion() {
        }

        public PlayerStatusCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final PlayerStatus getEmpty() {
            // 1919 = 1024 + 512 + 256 + 127, every bit except 128. All ten defaulted fields take
            // their defaults: empty strings, nulls, Podcast and Collections.emptyList() lists. The player state
            // comes from the explicit Idle.
            return new PlayerStatus(null, null, null, null, null,
                    null, null, AmpPlayerState.Idle,
                    null, null, null, 1919, null);
        }
    }
}
