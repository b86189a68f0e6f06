/*
 * Holds one snapshot of what a player screen shows, all in final fields: the current item's text
 * and artwork, its playback state and timing, layout values, the up-next episodes, and per-item
 * download and add-to-queue states. To change it, build a new instance. copy takes every field.
 * copy$default takes the fields whose mask bit is set from an existing instance. The masked
 * constructor swaps masked arguments for defaults. Read-only helpers derive display values, such
 * as the subtitle, the label and the play-button state, and look up the current item in the two
 * state maps by mediaId. equals, hashCode and toString cover all eighteen fields in declaration
 * order.
 */
package unnamed;

import com.selsadex.amplifyplayer.PlaybackState;
import com.selsadex.amplifyplayer.UIPlaybackState;
import com.selsadex.amplifyplayer.model.AmplifyUIMediaType;

import java.util.List;
import java.util.Map;

public final class PlayerUiState {
    /**
     * The key used to look up the current item in downloadStates and addToQueueStates. hashCode
     * calls mediaId.hashCode() directly, so a null here makes hashCode throw NullPointerException.
     */
    public final String mediaId;
    public final String title;
    public final String artist;
    /**
     * Nullable. equals and hashCode handle null here, and getDate also turns a blank string into
     * null.
     */
    public final String date;
    /**
     * Nullable. When mediaType is LiveRadio, its id becomes the subtitle in place of the artist.
     */
    public final RadioCue radioCue;
    public final String artworkUrl;
    public final String podcastUrl;
    public final PlaybackState playbackState;
    public final boolean isExpanded;
    public final float progress;
    public final long duration;
    public final long position;
    public final float bottomNavHeight;
    /**
     * The masked constructor defaults this to -1, not 0.
     */
    public final int selectedTab;
    public final AmplifyUIMediaType mediaType;
    /**
     * A raw List. Its elements are not typed here, and the list is compared and hashed as a whole.
     */
    public final List upNextEpisodes;
    /**
     * Values are cast to DownloadState when read through getDownloadState, so a value of another
     * type throws ClassCastException on that lookup.
     */
    public final Map downloadStates;
    /**
     * Keyed like downloadStates. Values are cast to AddToQueueState by getAddToQueueState.
     */
    public final Map addToQueueStates;

    /**
     * Stores each argument as given, with no null checks and no copies of the list or maps. Later
     * changes made to those collections through another reference show up in this state.
     */
    public PlayerUiState(String mediaId, String title, String artist, String date, RadioCue radioCue, String artworkUrl, String podcastUrl, PlaybackState playbackState, boolean isExpanded, float progress, long duration, long position, float bottomNavHeight, int selectedTab, AmplifyUIMediaType mediaType, List upNextEpisodes, Map downloadStates, Map addToQueueStates) {
        this.mediaId = mediaId;
        this.title = title;
        this.artist = artist;
        this.date = date;
        this.radioCue = radioCue;
        this.artworkUrl = artworkUrl;
        this.podcastUrl = podcastUrl;
        this.playbackState = playbackState;
        this.isExpanded = isExpanded;
        this.progress = progress;
        this.duration = duration;
        this.position = position;
        this.bottomNavHeight = bottomNavHeight;
        this.selectedTab = selectedTab;
        this.mediaType = mediaType;
        this.upNextEpisodes = upNextEpisodes;
        this.downloadStates = downloadStates;
        this.addToQueueStates = addToQueueStates;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public PlayerUiState(String mediaId, String title, String artist, String date, RadioCue radioCue, String artworkUrl, String podcastUrl, PlaybackState playbackState, boolean isExpanded, float progress, long duration, long position, float bottomNavHeight, int selectedTab, AmplifyUIMediaType mediaType, List upNextEpisodes, Map downloadStates, Map addToQueueStates, int mask, ConstructorMarker marker) {
        // Bit n-1 stands for the nth parameter. For example, mask 8192 | 16384 = 24576 sets
        // selectedTab to -1 and mediaType to Podcast and keeps every other argument. date and
        // radioCue default to null, the other strings to "", and the collections to
        // Lists.emptyList() and MapsKt.emptyMap().
        this((mask & 1) != 0 ? "" : mediaId, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? "" : artist, (mask & 8) != 0 ? null : date, (mask & 16) != 0 ? null : radioCue, (mask & 32) != 0 ? "" : artworkUrl, (mask & 64) != 0 ? "" : podcastUrl, (mask & 128) != 0 ? PlaybackState.Idle : playbackState, (mask & 256) != 0 ? false : isExpanded, (mask & 512) != 0 ? 0.0f : progress, (mask & 1024) != 0 ? 0L : duration, (mask & 2048) != 0 ? 0L : position, (mask & 4096) != 0 ? 0.0f : bottomNavHeight, (mask & 8192) != 0 ? -1 : selectedTab, (mask & 16384) != 0 ? AmplifyUIMediaType.Podcast : mediaType, (mask & 32768) != 0 ? Lists.emptyList() : upNextEpisodes, (mask & 65536) != 0 ? kotlin.collections.MapsKt.emptyMap() : downloadStates, (mask & 131072) != 0 ? kotlin.collections.MapsKt.emptyMap() : addToQueueStates);
    }

    // Each set bit in mask keeps the source's value for the matching argument.
    public static PlayerUiState copy$default(
            PlayerUiState source, String mediaId, String title, String artist, String date, RadioCue radioCue, String artworkUrl, String podcastUrl, PlaybackState playbackState, boolean isExpanded, float progress, long duration, long position, float bottomNavHeight, int selectedTab, AmplifyUIMediaType mediaType, List upNextEpisodes, Map downloadStates, Map addToQueueStates, int mask, Object marker) {
        // The bit layout matches the masked constructor. For example, mask 131071 sets the low 17
        // bits, so every field comes from source except addToQueueStates, which comes from the
        // argument.
        if ((mask & 1) != 0) {
            mediaId = source.mediaId;
        }

        if ((mask & 2) != 0) {
            title = source.title;
        }

        if ((mask & 4) != 0) {
            artist = source.artist;
        }

        if ((mask & 8) != 0) {
            date = source.date;
        }

        if ((mask & 16) != 0) {
            radioCue = source.radioCue;
        }

        if ((mask & 32) != 0) {
            artworkUrl = source.artworkUrl;
        }

        if ((mask & 64) != 0) {
            podcastUrl = source.podcastUrl;
        }

        if ((mask & 128) != 0) {
            playbackState = source.playbackState;
        }

        if ((mask & 256) != 0) {
            isExpanded = source.isExpanded;
        }

        if ((mask & 512) != 0) {
            progress = source.progress;
        }

        if ((mask & 1024) != 0) {
            duration = source.duration;
        }

        if ((mask & 2048) != 0) {
            position = source.position;
        }

        if ((mask & 4096) != 0) {
            bottomNavHeight = source.bottomNavHeight;
        }

        if ((mask & 8192) != 0) {
            selectedTab = source.selectedTab;
        }

        if ((mask & 16384) != 0) {
            mediaType = source.mediaType;
        }

        if ((mask & 32768) != 0) {
            upNextEpisodes = source.upNextEpisodes;
        }

        if ((mask & 65536) != 0) {
            downloadStates = source.downloadStates;
        }

        if ((mask & 131072) != 0) {
            addToQueueStates = source.addToQueueStates;
        }

        // The resolved arguments go through copy, so this always yields a new instance and never
        // returns source itself.
        return source.copy(mediaId, title, artist, date, radioCue, artworkUrl, podcastUrl, playbackState, isExpanded, progress, duration, position, bottomNavHeight, selectedTab, mediaType, upNextEpisodes, downloadStates, addToQueueStates);
    }

    /**
     * Collections pass by reference, so the new state shares the list and maps it is given.
     */
    public final PlayerUiState copy(String mediaId, String title, String artist, String date, RadioCue radioCue, String artworkUrl, String podcastUrl, PlaybackState playbackState, boolean isExpanded, float progress, long duration, long position, float bottomNavHeight, int selectedTab, AmplifyUIMediaType mediaType, List upNextEpisodes, Map downloadStates, Map addToQueueStates) {
        return new PlayerUiState(mediaId, title, artist, date, radioCue, artworkUrl, podcastUrl, playbackState, isExpanded, progress, duration, position, bottomNavHeight, selectedTab, mediaType, upNextEpisodes, downloadStates, addToQueueStates);
    }

    public final AddToQueueState getAddToQueueState() {
        // Looks up the entry for the current mediaId. A missing key and a key mapped to null are
        // treated the same.
        AddToQueueState state = (AddToQueueState) this.addToQueueStates.get(this.mediaId);
        if (state == null) {
            // A new empty state is built on every miss and is not cached, so two calls can return
            // different instances.
            state = new AddToQueueState.EmptyAddToQueueState(null, 1, null);
        }

        return state;
    }

    public final Map getAddToQueueStates() {
        return this.addToQueueStates;
    }

    /**
     * Returns null when there is no radio cue. getRadioCueIdOrEmpty gives "" in that case.
     */
    public final String getRadioCueId() {
        String cueId;
        RadioCue cue = this.radioCue;
        if (cue != null) {
            cueId = cue.getId();
        } else {
            cueId = null;
        }

        return cueId;
    }

    public final String getArtworkUrl() {
        return this.artworkUrl;
    }

    public final float getBottomNavHeight() {
        return this.bottomNavHeight;
    }

    public final DownloadState getDownloadState() {
        // Looks up the entry the same way as getAddToQueueState, by the current mediaId, and
        // builds a new empty DownloadState on each miss.
        DownloadState state = (DownloadState) this.downloadStates.get(this.mediaId);
        if (state == null) {
            state = new DownloadState.EmptyDownloadState(null, 1, null);
        }

        return state;
    }

    @Override
    public boolean equals(Object other) {
        // Compares fields in declaration order and stops at the first difference.
        if (this == other) {
            return true;
        } else if (!(other instanceof PlayerUiState)) {
            return false;
        } else {
            PlayerUiState that = (PlayerUiState) other;
            if (!Checks.areEqual(this.mediaId, that.mediaId)) {
                return false;
            } else if (!Checks.areEqual(this.title, that.title)) {
                return false;
            } else if (!Checks.areEqual(this.artist, that.artist)) {
                return false;
            } else if (!Checks.areEqual(this.date, that.date)) {
                return false;
            } else if (!Checks.areEqual(this.radioCue, that.radioCue)) {
                return false;
            } else if (!Checks.areEqual(this.artworkUrl, that.artworkUrl)) {
                return false;
            } else if (!Checks.areEqual(this.podcastUrl, that.podcastUrl)) {
                return false;
            } else if (this.playbackState != that.playbackState) {
                return false;
            } else if (this.isExpanded != that.isExpanded) {
                return false;
            } else if (Float.compare(this.progress, that.progress) != 0) {
                return false;
            } else if (this.duration != that.duration) {
                return false;
            } else if (this.position != that.position) {
                return false;
            } else if (Float.compare(this.bottomNavHeight, that.bottomNavHeight) != 0) {
                return false;
            } else if (this.selectedTab != that.selectedTab) {
                return false;
            } else if (this.mediaType != that.mediaType) {
                return false;
            } else if (!Checks.areEqual(this.upNextEpisodes, that.upNextEpisodes)) {
                return false;
            } else if (!Checks.areEqual(this.downloadStates, that.downloadStates)) {
                return false;
            } else {
                return Checks.areEqual(this.addToQueueStates, that.addToQueueStates);
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 31 at each step. Only date
        // and radioCue get a null check; every other reference field is dereferenced directly.
        int result = ((this.mediaId.hashCode() * 31 + this.title.hashCode()) * 31 + this.artist.hashCode()) * 31;
        String date = this.date;
        result = (result + (date == null ? 0 : date.hashCode())) * 31;
        RadioCue cue = this.radioCue;
        int cueHash = 0;
        if (cue != null) {
            cueHash = cue.hashCode();
        }

        // The remaining fields go in declaration order, so two states that equals accepts always
        // get the same hash.
        return (((((((((((((result + cueHash) * 31 + this.artworkUrl.hashCode()) * 31 + this.podcastUrl.hashCode()) * 31
                + this.playbackState.hashCode()) * 31 + Boolean.hashCode(this.isExpanded)) * 31 + Float.hashCode(this.progress)) * 31
                + Long.hashCode(this.duration)) * 31 + Long.hashCode(this.position)) * 31 + Float.hashCode(this.bottomNavHeight)) * 31
                + Integer.hashCode(this.selectedTab)) * 31 + this.mediaType.hashCode()) * 31 + this.upNextEpisodes.hashCode()) * 31
                + this.downloadStates.hashCode()) * 31 + this.addToQueueStates.hashCode();
    }

    public final Map getDownloadStates() {
        return this.downloadStates;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final String getDate() {
        String date = this.date;
        // Returns the stored string unchanged unless it is null or Texts.isBlank reports it blank;
        // in those cases the result is null.
        if (date != null && !Texts.isBlank(date)) {
            return date;
        }

        return null;
    }

    public final String getArtist() {
        return this.artist;
    }

    /**
     * Returns the same field as getTitle.
     */
    public final String getTitleText() {
        return this.title;
    }

    public final String getMediaId() {
        return this.mediaId;
    }

    public final AmplifyUIMediaType getMediaType() {
        return this.mediaType;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        String cueId;
        // For live radio the subtitle is the cue id, or "" when there is no cue or no id, and the
        // artist is ignored. For every other media type it is the artist.
        if (this.isLiveRadio()) {
            RadioCue cue = this.radioCue;
            if (cue != null) {
                cueId = cue.getId();
            } else {
                cueId = null;
            }

            String subtitle = cueId;
            if (cueId == null) {
                subtitle = "";
            }

            return subtitle;
        } else {
            return this.artist;
        }
    }

    public final long getPosition() {
        return this.position;
    }

    public final float getProgress() {
        return this.progress;
    }

    public final String getDisplayLabel() {
        String label;
        // For example, artist "A" and title "T" give "A · T". An empty artist gives just "T", with
        // no separator. A null artist throws NullPointerException here.
        if (this.artist.length() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(this.artist);
            builder.append(" · ");
            builder.append(this.title);
            label = builder.toString();
        } else {
            label = this.title;
        }

        return label;
    }

    @Override
    public String toString() {
        // Copies each field into a local first, then appends the locals. The output lists every
        // field.
        String mediaId = this.mediaId;
        String title = this.title;
        String artist = this.artist;
        String date = this.date;
        RadioCue radioCue = this.radioCue;
        String artworkUrl = this.artworkUrl;
        String podcastUrl = this.podcastUrl;
        PlaybackState playbackState = this.playbackState;
        boolean isExpanded = this.isExpanded;
        float progress = this.progress;
        long duration = this.duration;
        long position = this.position;
        float bottomNavHeight = this.bottomNavHeight;
        int selectedTab = this.selectedTab;
        AmplifyUIMediaType mediaType = this.mediaType;
        List upNextEpisodes = this.upNextEpisodes;
        Map downloadStates = this.downloadStates;
        Map addToQueueStates = this.addToQueueStates;
        StringBuilder builder = new StringBuilder();
        // The mediaId field is labelled "id", not "mediaId".
        builder.append("PlayerUiState(id=");
        builder.append(mediaId);
        builder.append(", title=");
        builder.append(title);
        builder.append(", artist=");
        builder.append(artist);
        builder.append(", date=");
        builder.append(date);
        builder.append(", radioCue=");
        builder.append(radioCue);
        builder.append(", artworkUrl=");
        builder.append(artworkUrl);
        builder.append(", podcastUrl=");
        builder.append(podcastUrl);
        builder.append(", playbackState=");
        builder.append(playbackState);
        builder.append(", isExpanded=");
        builder.append(isExpanded);
        builder.append(", progress=");
        builder.append(progress);
        builder.append(", duration=");
        builder.append(duration);
        builder.append(", position=");
        builder.append(position);
        builder.append(", bottomNavHeight=");
        builder.append(bottomNavHeight);
        builder.append(", selectedTab=");
        builder.append(selectedTab);
        builder.append(", mediaType=");
        builder.append(mediaType);
        builder.append(", upNextEpisodes=");
        builder.append(upNextEpisodes);
        builder.append(", downloadStates=");
        builder.append(downloadStates);
        builder.append(", addToQueueStates=");
        builder.append(addToQueueStates);
        builder.append(")");
        return builder.toString();
    }

    /**
     * Gives the same result as getSubtitle does for live radio, but for any media type.
     */
    public final String getRadioCueIdOrEmpty() {
        String cueId;
        RadioCue cue = this.radioCue;
        if (cue != null) {
            cueId = cue.getId();
        } else {
            cueId = null;
        }

        if (cueId == null) {
            cueId = "";
        }

        return cueId;
    }

    public final int getSelectedTab() {
        return this.selectedTab;
    }

    public final List getUpNextEpisodes() {
        return this.upNextEpisodes;
    }

    public final boolean isExpanded() {
        return this.isExpanded;
    }

    public final boolean isLiveRadio() {
        boolean liveRadio;
        // True only for LiveRadio. Every other value of mediaType, including Podcast, counts as
        // not live.
        if (this.mediaType == AmplifyUIMediaType.LiveRadio) {
            liveRadio = true;
        } else {
            liveRadio = false;
        }

        return liveRadio;
    }

    public final UIPlaybackState toUiPlaybackState() {
        PlaybackState state = this.playbackState;
        // A Java switch on a null enum throws NullPointerException, so playbackState must be
        // non-null here.
        switch (state) {
            // Buffering maps to the buffering indicator, and Playing maps to the pause control.
            case Buffering:
                return UIPlaybackState.ShowBuffering;
            case Playing:
                return UIPlaybackState.ShowPause;
            // Idle, Ready and Ended all map to the play control.
            case Idle:
            case Ready:
            case Ended:
                return UIPlaybackState.ShowPlay;
            default:
                NoWhenBranch.raise();
                return null;
        }
    }
}
