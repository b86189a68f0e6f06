/*
 * Converts between the app's AmplifyMediaItem and a Media3 MediaItem. toMediaItem stores the uri,
 * the media type name, an optional duration and an optional date in a metadata extras Bundle under
 * "amplify." keys. toAudioItem reads the same keys back, so the key strings in the two methods
 * must stay identical. toAudioInfo rebuilds a RadioStation from its six components.
 */
package unnamed;

import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;

import com.selsadex.coreplayer.MediaType;

public abstract class MediaItemMappers {

    /**
     * Any query string is removed before the extension is checked, and the check ignores case. For
     * example, "a/LIVE.M3U8?t=1" becomes "a/LIVE.M3U8" and gets the HLS type, while every other
     * uri falls back to "audio/mpeg".
     */
    public static final String guessMimeType(String uri) {
        int query = uri.indexOf('?');
        String path = query >= 0 ? uri.substring(0, query) : uri;
        return path.toLowerCase(java.util.Locale.ROOT).endsWith(".m3u8") ? "application/x-mpegURL" : "audio/mpeg";
    }

    /**
     * Reads back the extras written by toMediaItem(AmplifyMediaItem). Missing text fields become empty strings,
     * while a missing duration or date stays null.
     */
    public static final AmplifyMediaItem toAudioItem(MediaItem audioItem) {
        MediaMetadata mediaMetadata = audioItem.mediaMetadata;
        BaseBundle bundle = mediaMetadata.extras;
        String mediaId = audioItem.mediaId;
        String date = null;
        String uri = bundle != null ? bundle.getString("amplify.uri") : null;
        if (uri == null) {
            uri = "";
        }
        CharSequence titleText = mediaMetadata.title;
        String title;
        if (titleText == null || (title = titleText.toString()) == null) {
            title = "";
        }
        CharSequence artistText = mediaMetadata.artist;
        String artist;
        if (artistText == null || (artist = artistText.toString()) == null) {
            artist = "";
        }
        Uri artwork = mediaMetadata.artworkUri;
        String artworkUri;
        if (artwork == null || (artworkUri = artwork.toString()) == null) {
            artworkUri = "";
        }
        // Podcast is kept whenever the bundle or the stored type name is missing.
        MediaType mediaType = MediaType.Podcast;
        if (bundle != null) {
            String mediaTypeName = bundle.getString("amplify.mediaType");
            if (mediaTypeName != null) {
                // Unknown names fall back to the default media type
                MediaType parsed;
                try {
                    parsed = MediaType.valueOf(mediaTypeName);
                } catch (Throwable th) {
                    parsed = null;
                }
                if (parsed != null) {
                    mediaType = parsed;
                }
            }
        }
        // containsKey is checked first because getLong returns 0 for a missing key, which could
        // not be told apart from a real zero duration.
        Long durationMs = (bundle != null && bundle.containsKey("amplify.durationMs")) ? Long.valueOf(bundle.getLong("amplify.durationMs")) : null;
        if (bundle != null) {
            date = bundle.getString("amplify.date");
        }
        return new AmplifyMediaItem(mediaId, uri, title, artist, artworkUri, mediaType, durationMs, date);
    }

    public static final RadioStation toAudioInfo(RadioStation audioInfoSource) {
        // The six components are passed by position, so their order must match the RadioStation
        // constructor.
        return new RadioStation(audioInfoSource.component1(), audioInfoSource.component2(), audioInfoSource.component3(), audioInfoSource.component4(), audioInfoSource.component5(), audioInfoSource.component6());
    }

    public static final MediaItem toMediaItem(AmplifyMediaItem amplifyMediaItem) {
        MediaItem.Builder builder = new MediaItem.Builder().setMediaId(amplifyMediaItem.getMediaId()).setUri(amplifyMediaItem.getUri()).setMimeType(guessMimeType(amplifyMediaItem.getUri()));
        // Tts maps to Media3 media type 1 and every other type maps to 3. The exact enum name
        // survives only in the extras, which is what toAudioItem reads back.
        MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder().setTitle(amplifyMediaItem.getTitle()).setArtist(amplifyMediaItem.getArtist()).setMediaType(amplifyMediaItem.getMediaType() == MediaType.Tts ? 1 : 3).setArtworkUri(Uri.parse(amplifyMediaItem.getArtworkUri()));
        Bundle bundle = new Bundle();
        // The uri is also copied into the extras because toAudioItem reads it from there and not
        // from the item's playback settings.
        bundle.putString("amplify.uri", amplifyMediaItem.getUri());
        bundle.putString("amplify.mediaType", amplifyMediaItem.getMediaType().name());
        Number durationMs = amplifyMediaItem.getDurationMs();
        // A null duration or date is left out of the bundle entirely, so toAudioItem finds no key
        // and returns null for that field.
        if (durationMs != null) {
            bundle.putLong("amplify.durationMs", durationMs.longValue());
        }
        String date = amplifyMediaItem.getDate();
        if (date != null) {
            bundle.putString("amplify.date", date);
        }
        return builder.setMediaMetadata(metadataBuilder.setExtras(bundle).build()).build();
    }
}
