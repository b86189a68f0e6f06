/*
 * Converts between a radio station with its now-playing cue and media3 MediaMetadata or MediaItem,
 * storing every field in the metadata extras bundle under "coreradio." keys. toMediaItem writes
 * those extras and fills the visible title, artist, station and artwork. toStation and toCueInfo
 * read the same keys back, and isCoreRadioItem recognises such metadata by media type or the mount
 * key. Writers and readers must agree on every key string.
 */
package unnamed;

import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;

import com.selsadex.coreradio.state.CueType;
import com.selsadex.coreradio.state.RadioNowPlaying;


public abstract class RadioMediaItemKt {
    /**
     * Media type 4 is the value toMediaItem sets; the mount-key test also accepts metadata whose
     * media type is unset or different.
     */
    public static final boolean isCoreRadioItem(MediaMetadata metadata) {
        Integer mediaType = metadata.mediaType;
        BaseBundle extras = metadata.extras;
        if ((mediaType != null && mediaType.intValue() == 4) || (extras != null && extras.containsKey("coreradio.mount"))) {
            return true;
        }
        return false;
    }

    /**
     * Null logo, ad id and cue fields are left out of the bundle rather than stored, so readers
     * find those keys absent and get null.
     */
    public static final MediaMetadata toMediaItem(RadioStation station, RadioNowPlaying radioNowPlaying) {
        Bundle bundle = new Bundle();
        bundle.putString("coreradio.id", station.getId());
        bundle.putString("coreradio.name", station.getName());
        bundle.putString("coreradio.mount", station.getMount());
        bundle.putString("coreradio.broadcaster", station.getBroadcaster());
        String logoUrl = station.getLogoUrl();
        if (logoUrl != null) {
            bundle.putString("coreradio.logoUrl", logoUrl);
        }
        String adId = station.getAdId();
        if (adId != null) {
            bundle.putString("coreradio.adId", adId);
        }
        String str = null;
        if (radioNowPlaying != null) {
            // The cue type is stored by enum constant name, which lets toCueInfo map it back with
            // valueOf.
            bundle.putString("coreradio.cueType", radioNowPlaying.getType().name());
            String title = radioNowPlaying.getTitle();
            if (title != null) {
                bundle.putString("coreradio.trackTitle", title);
            }
            String artist = radioNowPlaying.getArtist();
            if (artist != null) {
                bundle.putString("coreradio.trackArtist", artist);
            }
            String programId = radioNowPlaying.getProgramId();
            if (programId != null) {
                bundle.putString("coreradio.programId", programId);
            }
            String programTitle = radioNowPlaying.getProgramTitle();
            if (programTitle != null) {
                bundle.putString("coreradio.programTitle", programTitle);
            }
            Long startedAt = radioNowPlaying.getStartedAt();
            if (startedAt != null) {
                bundle.putLong("coreradio.startedAt", startedAt.longValue());
            }
        }
        MediaMetadata.Builder builder = new MediaMetadata.Builder();
        // Example: if the cue's title is null and its artist is "X", the title falls back to the
        // station name while the artist stays "X"; with no cue, both become the station name.
        if (radioNowPlaying != null) {
            str = radioNowPlaying.getTitle();
        }
        if (str == null) {
            str = station.getName();
        }
        String artist = radioNowPlaying != null ? radioNowPlaying.getArtist() : null;
        if (artist == null) {
            artist = station.getName();
        }
        MediaMetadata.Builder stationBuilder = builder.setTitle(str).setArtist(artist).setStation(station.getName()).setMediaType(4);
        String artworkUrl = station.getLogoUrl();
        if (artworkUrl != null) {
            stationBuilder.setArtworkUri(Uri.parse(artworkUrl));
        }
        // The extras bundle travels with the metadata, so the station and cue can be rebuilt from
        // the metadata alone.
        return stationBuilder.setExtras(bundle).build();
    }

    public static final MediaItem toMediaSource(RadioStation station) {
        // No cue is passed, so title and artist are both the station name and no cueType key is
        // written, which makes toCueInfo return null for this item.
        return new MediaItem.Builder().setMediaId(station.getId()).setMediaMetadata(toMediaItem(station, null)).build();
    }

    /**
     * Returns null when there are no extras or no cueType key; a stored name that matches no
     * CueType constant becomes Unknown instead of failing.
     */
    public static final RadioNowPlaying toCueInfo(MediaMetadata metadata) {
        CueType result;
        BaseBundle extras = metadata.extras;
        if (extras == null) {
            return null;
        }
        String string = extras.getString("coreradio.cueType");
        if (string == null) {
            return null;
        }
        try {
            result = CueType.valueOf(string);
        } catch (IllegalArgumentException e) {
            result = CueType.Unknown;
        }
        // startedAt is read only when its key is present, because getLong returns 0 for a missing
        // key, which would look like a real time.
        return new RadioNowPlaying(result, extras.getString("coreradio.trackTitle"), extras.getString("coreradio.trackArtist"), extras.getString("coreradio.programId"), extras.getString("coreradio.programTitle"), extras.containsKey("coreradio.startedAt") ? Long.valueOf(extras.getLong("coreradio.startedAt")) : null);
    }

    /**
     * Requires the id key. Name, mount and broadcaster default to empty strings when absent, while
     * logo and ad id stay null.
     */
    public static final RadioStation toStation(MediaMetadata metadata) {
        String id;
        BaseBundle extras = metadata.extras;
        if (extras != null && (id = extras.getString("coreradio.id")) != null) {
            String name = extras.getString("coreradio.name");
            if (name == null) {
                name = "";
            }
            String mount = extras.getString("coreradio.mount");
            if (mount == null) {
                mount = "";
            }
            String broadcaster = extras.getString("coreradio.broadcaster");
            if (broadcaster == null) {
                broadcaster = "";
            }
            return new RadioStation(id, name, mount, broadcaster, extras.getString("coreradio.logoUrl"), extras.getString("coreradio.adId"));
        }
        return null;
    }
}
