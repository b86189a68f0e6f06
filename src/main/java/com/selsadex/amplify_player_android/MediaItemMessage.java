/*
 * Holds one media item as eleven final values and converts it to and from a positional list.
 * PlayerMessageCodec writes that list after tag 141 and rebuilds the item through
 * creator.fromList. Five values must be non-null: mediaId, title, artworkUrl, streamUrl and type.
 * The other six may be null. toList and fromList share one index order, from 0 for mediaId to 10
 * for publishedAt, so adding or moving a field means changing both together; equals and hashCode
 * also work on that list.
 */
package com.selsadex.amplify_player_android;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.Arrays;
import unnamed.MessageUtils;

public final class MediaItemMessage {

    public final String mediaId;

    public final String title;
    public final String subtitle;

    public final String artworkUrl;

    public final String streamUrl;

    public final MediaTypeMessage type;
    public final Long duration;
    public final Long resumeTime;
    public final String tritonStationMount;
    public final String themeColor;
    public final Long publishedAt;

    /**
     * Shared decoder instance. The marker argument is passed as null and only forwards to the
     * no-argument constructor.
     */
    public static final MediaItemMessageCreator creator = new MediaItemMessageCreator(null);

    public static final class MediaItemMessageCreator {
        public MediaItemMessageCreator() {
        }

        public MediaItemMessageCreator(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Reads fields by index: 0 mediaId, 1 title, 2 subtitle, 3 artworkUrl, 4 streamUrl, 5
         * type, 6 duration, 7 resumeTime, 8 tritonStationMount, 9 themeColor, 10 publishedAt. A
         * null list, or a null at index 0, 1, 3, 4 or 5, throws NullPointerException from
         * getClass. A list shorter than eleven entries fails in get, and an entry of the wrong
         * type fails its cast.
         */
        public final MediaItemMessage fromList(List list) {
            list.getClass();
            Object idValue = list.get(0);
            idValue.getClass();
            Object titleValue = list.get(1);
            titleValue.getClass();
            // Subtitle is the only optional value among the first six entries, so it is cast
            // without a null check.
            String subtitleValue = (String) list.get(2);
            Object artworkUrlValue = list.get(3);
            artworkUrlValue.getClass();
            Object streamUrlValue = list.get(4);
            streamUrlValue.getClass();
            Object typeValue = list.get(5);
            typeValue.getClass();
            return new MediaItemMessage((String) idValue, (String) titleValue, subtitleValue, (String) artworkUrlValue, (String) streamUrlValue, (MediaTypeMessage) typeValue, (Long) list.get(6), (Long) list.get(7), (String) list.get(8), (String) list.get(9), (Long) list.get(10));
        }
    }

    public MediaItemMessage(String mediaId, String title, String subtitle, String artworkUrl, String streamUrl, MediaTypeMessage type, Long duration, Long resumeTime, String tritonStationMount, String themeColor, Long publishedAt) {
        // Calling getClass on a null reference throws NullPointerException, which makes these five
        // arguments mandatory. Subtitle and the five trailing values are stored as given, null
        // included.
        mediaId.getClass();
        title.getClass();
        artworkUrl.getClass();
        streamUrl.getClass();
        type.getClass();
        this.mediaId = mediaId;
        this.title = title;
        this.subtitle = subtitle;
        this.artworkUrl = artworkUrl;
        this.streamUrl = streamUrl;
        this.type = type;
        this.duration = duration;
        this.resumeTime = resumeTime;
        this.tritonStationMount = tritonStationMount;
        this.themeColor = themeColor;
        this.publishedAt = publishedAt;
    }

    public final String getArtworkUrl() {
        return this.artworkUrl;
    }

    public final Long getDuration() {
        return this.duration;
    }

    public final String getMediaId() {
        return this.mediaId;
    }

    public final Long getPublishedAt() {
        return this.publishedAt;
    }

    public final String getStreamUrl() {
        return this.streamUrl;
    }

    /**
     * The order here must match the indices read in fromList, because the codec sends this list
     * and the receiving side rebuilds the item from it.
     */
    public final List toList() {
        return Arrays.asList(this.mediaId, this.title, this.subtitle, this.artworkUrl, this.streamUrl, this.type, this.duration, this.resumeTime, this.tritonStationMount, this.themeColor, this.publishedAt);
    }

    @Override
    public boolean equals(Object obj) {
        // The type test comes first, so a null argument returns false. The identity check then
        // avoids building two lists when both references are the same.
        if (!(obj instanceof MediaItemMessage)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // Delegates the comparison of both eleven-entry field lists to MessageUtils.deepEquals.
        return MessageUtils.INSTANCE.deepEquals(toList(), ((MediaItemMessage) obj).toList());
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getTritonStationMount() {
        return this.tritonStationMount;
    }

    @Override
    public int hashCode() {
        // Uses the list's hash, which combines each element's hash in order and counts null as 0.
        // A new list is built on every call.
        return toList().hashCode();
    }

    public final MediaTypeMessage getType() {
        return this.type;
    }

    @Override
    public String toString() {
        String mediaId = this.mediaId;
        String title = this.title;
        String subtitle = this.subtitle;
        String artworkUrl = this.artworkUrl;
        String streamUrl = this.streamUrl;
        MediaTypeMessage mediaTypeMessage = this.type;
        Long duration = this.duration;
        Long resumeTime = this.resumeTime;
        String tritonStationMount = this.tritonStationMount;
        String themeColor = this.themeColor;
        Long publishedAt = this.publishedAt;
        // The mediaId value is printed under the label "id", not "mediaId".
        return "MediaItemMessage(id=" + mediaId + ", title=" + title + ", subtitle=" + subtitle + ", artworkUrl=" + artworkUrl + ", streamUrl="
                + streamUrl + ", type=" + mediaTypeMessage + ", duration=" + duration + ", resumeTime=" + resumeTime + ", tritonStationMount=" + tritonStationMount
                + ", themeColor=" + themeColor + ", publishedAt=" + publishedAt + ")";
    }
}
