/*
 * An immutable value record describing one playable media entry. The constructor requires six
 * fields to be non-null, while durationMs and date may be null. equals, hashCode and toString
 * cover all eight fields, and the two optional fields are handled so that null is allowed.
 */
package unnamed;

import com.selsadex.coreplayer.MediaType;

import kotlin.jvm.internal.Intrinsics;

public final class AmplifyMediaItem {
    public final String mediaId;
    public final String mediaUri;
    public final String title;
    public final String artist;
    public final String artworkUri;
    public final MediaType mediaType;
    /**
     * May be null, and equals and hashCode accept that: a null duration hashes as 0.
     */
    public final Long durationMs;
    public final String date;

    public AmplifyMediaItem(String mediaId, String mediaUri, String title, String artist, String artworkUri, MediaType mediaType, Long durationMs, String date) {
        // Each getClass call throws NullPointerException for a null argument, so a null value
        // fails before any field is assigned.
        mediaId.getClass();
        mediaUri.getClass();
        title.getClass();
        artist.getClass();
        artworkUri.getClass();
        mediaType.getClass();
        this.mediaId = mediaId;
        this.mediaUri = mediaUri;
        this.title = title;
        this.artist = artist;
        this.artworkUri = artworkUri;
        this.mediaType = mediaType;
        this.durationMs = durationMs;
        this.date = date;
    }

 

    public final String getArtist() {
        return this.artist;
    }


    public final String getArtworkUri() {
        return this.artworkUri;
    }

 

    public final String getDate() {
        return this.date;
    }

    public final Long getDurationMs() {
        return this.durationMs;
    }

    public final String getMediaId() {
        return this.mediaId;
    }

    public final MediaType getMediaType() {
        return this.mediaType;
    }


    public final String getTitle() {
        return this.title;
    }

    /**
     * Returns mediaUri, so the getter name differs from the field name.
     */
    public final String getUri() {
        return this.mediaUri;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AmplifyMediaItem)) {
            return false;
        }
        AmplifyMediaItem other = (AmplifyMediaItem) obj;
        if (!Intrinsics.areEqual(this.mediaId, other.mediaId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mediaUri, other.mediaUri)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.artist, other.artist)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.artworkUri, other.artworkUri)) {
            return false;
        }
        // mediaType is compared by identity rather than with areEqual.
        if (this.mediaType != other.mediaType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.durationMs, other.durationMs)) {
            return false;
        }
        return Intrinsics.areEqual(this.date, other.date);
    }

    public int hashCode() {
        // This is the usual accumulate-and-multiply-by-31 scheme. The first six fields are hashed
        // directly because the constructor guarantees they are non-null.
        int hashCode = ((((((((((this.mediaId.hashCode() * 31) + this.mediaUri.hashCode()) * 31) + this.title.hashCode()) * 31) + this.artist.hashCode()) * 31) + this.artworkUri.hashCode()) * 31) + this.mediaType.hashCode()) * 31;
        Long l = this.durationMs;
        // A null durationMs or date contributes 0 instead of throwing.
        int iHashCode = (hashCode + (l == null ? 0 : l.hashCode())) * 31;
        String str = this.date;
        return iHashCode + (str != null ? str.hashCode() : 0);
    }

    public String toString() {
        return "AmplifyMediaItem(id=" + this.mediaId + ", uri=" + this.mediaUri + ", title=" + this.title + ", artist=" + this.artist + ", artworkUri=" + this.artworkUri + ", mediaType=" + this.mediaType + ", durationMs=" + this.durationMs + ", date=" + this.date + ")";
    }
}
