/*
 * Models playback notifications as six immutable value types, Started, Paused, Resumed, Seeked,
 * Progress and Completed, each extending the abstract base and implementing its four accessors for
 * media id, position, duration and auto-play flag. Callers can read those four values from any
 * event without knowing its subtype. Seeked adds start and target positions plus a SeekType, and
 * Progress adds a percent. Every subclass constructor rejects a null media id, and each subclass
 * defines equals, hashCode and toString over all of its own fields, so two events are equal only
 * when they share a subtype and every value.
 */
package com.selsadex.coreplayer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.Objects;

public abstract class PlaybackEvent {

    /**
     * Both base constructors do nothing; each subclass passes null to the marker overload, which
     * just forwards here.
     */
    public PlaybackEvent() {
    }

    public PlaybackEvent(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Started extends PlaybackEvent {

        public final String mediaId;

        public final long positionMs;

        public final long durationMs;

        public final boolean autoPlayed;

        /**
         * No relation between positionMs and durationMs is enforced; a position past the duration
         * or a negative value is stored unchanged.
         */
        public Started(String mediaId, long positionMs, long durationMs, boolean autoPlayed) {
            super(null);
            // getClass() on a null mediaId throws NullPointerException before any field is set,
            // which lets hashCode call mediaId.hashCode() with no null check.
            mediaId.getClass();
            this.mediaId = mediaId;
            this.positionMs = positionMs;
            this.durationMs = durationMs;
            this.autoPlayed = autoPlayed;
        }

        @Override
        public String getMediaId() {
            return mediaId;
        }

        @Override
        public long getPositionMs() {
            return positionMs;
        }

        @Override
        public long getDurationMs() {
            return durationMs;
        }

        @Override
        public boolean isAutoPlayed() {
            return autoPlayed;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Started)) {
                return false;
            }
            Started that = (Started) other;
            if (!Objects.equals(mediaId, that.mediaId)) {
                return false;
            }
            if (positionMs != that.positionMs) {
                return false;
            }
            if (durationMs != that.durationMs) {
                return false;
            }
            return autoPlayed == that.autoPlayed;
        }

        @Override
        public int hashCode() {
            // Folds the four fields in the order equals compares them, with multiplier 31, so
            // equal events hash alike; int overflow just wraps around.
            int result = mediaId.hashCode();
            result = (31 * result + Long.hashCode(positionMs));
            result = (31 * result + Long.hashCode(durationMs));
            result = 31 * result + Boolean.hashCode(autoPlayed);
            return result;
        }

        @Override
        public String toString() {
            return "Started(mediaId=" + mediaId + ", positionMs=" + positionMs + ", "
                    + "durationMs=" + durationMs + ", autoPlayed=" + autoPlayed + ")";
        }
    }

    /**
     * Carries the same four values as Started; as a distinct type it keeps a pause apart from a
     * start at the same position in equals.
     */
    public static final class Paused extends PlaybackEvent {

        public final String mediaId;

        public final long positionMs;

        public final long durationMs;

        public final boolean autoPlayed;

        public Paused(String mediaId, long positionMs, long durationMs, boolean autoPlayed) {
            super(null);
            // As in every subclass, super(null) reaches the marker constructor and mediaId is
            // checked for null before any assignment.
            mediaId.getClass();
            this.mediaId = mediaId;
            this.positionMs = positionMs;
            this.durationMs = durationMs;
            this.autoPlayed = autoPlayed;
        }

        @Override
        public String getMediaId() {
            return mediaId;
        }

        @Override
        public long getPositionMs() {
            return positionMs;
        }

        @Override
        public long getDurationMs() {
            return durationMs;
        }

        @Override
        public boolean isAutoPlayed() {
            return autoPlayed;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Only another Paused can match; the subtype check runs before any field is read.
            if (!(other instanceof Paused)) {
                return false;
            }
            Paused that = (Paused) other;
            if (!Objects.equals(mediaId, that.mediaId)) {
                return false;
            }
            if (positionMs != that.positionMs) {
                return false;
            }
            if (durationMs != that.durationMs) {
                return false;
            }
            return autoPlayed == that.autoPlayed;
        }

        @Override
        public int hashCode() {
            int result = mediaId.hashCode();
            result = (31 * result + Long.hashCode(positionMs));
            result = (31 * result + Long.hashCode(durationMs));
            result = 31 * result + Boolean.hashCode(autoPlayed);
            return result;
        }

        @Override
        public String toString() {
            return "Paused(mediaId=" + mediaId + ", positionMs=" + positionMs + ", "
                    + "durationMs=" + durationMs + ", autoPlayed=" + autoPlayed + ")";
        }
    }

    /**
     * Same shape as Paused and Started, distinguished from them only by its type.
     */
    public static final class Resumed extends PlaybackEvent {

        public final String mediaId;

        public final long positionMs;

        public final long durationMs;

        public final boolean autoPlayed;

        public Resumed(String mediaId, long positionMs, long durationMs, boolean autoPlayed) {
            super(null);
            mediaId.getClass();
            this.mediaId = mediaId;
            this.positionMs = positionMs;
            this.durationMs = durationMs;
            this.autoPlayed = autoPlayed;
        }

        @Override
        public String getMediaId() {
            return mediaId;
        }

        @Override
        public long getPositionMs() {
            return positionMs;
        }

        @Override
        public long getDurationMs() {
            return durationMs;
        }

        @Override
        public boolean isAutoPlayed() {
            return autoPlayed;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Only another Resumed can match, even when a Started or Paused holds the same values.
            if (!(other instanceof Resumed)) {
                return false;
            }
            Resumed that = (Resumed) other;
            if (!Objects.equals(mediaId, that.mediaId)) {
                return false;
            }
            if (positionMs != that.positionMs) {
                return false;
            }
            if (durationMs != that.durationMs) {
                return false;
            }
            return autoPlayed == that.autoPlayed;
        }

        @Override
        public int hashCode() {
            int result = mediaId.hashCode();
            result = (31 * result + Long.hashCode(positionMs));
            result = (31 * result + Long.hashCode(durationMs));
            result = 31 * result + Boolean.hashCode(autoPlayed);
            return result;
        }

        @Override
        public String toString() {
            return "Resumed(mediaId=" + mediaId + ", positionMs=" + positionMs + ", "
                    + "durationMs=" + durationMs + ", autoPlayed=" + autoPlayed + ")";
        }
    }

    /**
     * Seek from fromMs to toMs, carrying both ends, the duration, a SeekType and the auto-play
     * flag, but no separate positionMs field.
     */
    public static final class Seeked extends PlaybackEvent {

        public final String mediaId;

        public final long fromMs;

        public final long toMs;

        public final long durationMs;

        public final SeekType seekType;

        public final boolean autoPlayed;

        public Seeked(String mediaId, long fromMs, long toMs, long durationMs, SeekType seekType, boolean autoPlayed) {
            super(null);
            mediaId.getClass();
            // seekType must also be non-null; a null here throws NullPointerException, which
            // hashCode relies on when it calls seekType.hashCode().
            seekType.getClass();
            this.mediaId = mediaId;
            this.fromMs = fromMs;
            this.toMs = toMs;
            this.durationMs = durationMs;
            this.seekType = seekType;
            this.autoPlayed = autoPlayed;
        }

        @Override
        public String getMediaId() {
            return mediaId;
        }

        /**
         * The start of the seek is reachable only through this Seeked-specific getter, not through
         * the base accessors.
         */
        public long getFromMs() {
            return fromMs;
        }

        public long getToMs() {
            return toMs;
        }

        // The seek target is reported as the current position.
        @Override
        public long getPositionMs() {
            return toMs;
        }

        @Override
        public long getDurationMs() {
            return durationMs;
        }

        public SeekType getSeekType() {
            return seekType;
        }

        @Override
        public boolean isAutoPlayed() {
            return autoPlayed;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Seeked)) {
                return false;
            }
            Seeked that = (Seeked) other;
            if (!Objects.equals(mediaId, that.mediaId)) {
                return false;
            }
            if (fromMs != that.fromMs) {
                return false;
            }
            if (toMs != that.toMs) {
                return false;
            }
            if (durationMs != that.durationMs) {
                return false;
            }
            // seekType is compared with !=, so two values count as equal only when they are the
            // same object.
            if (seekType != that.seekType) {
                return false;
            }
            return autoPlayed == that.autoPlayed;
        }

        @Override
        public int hashCode() {
            // Hashes all six fields in the order equals compares them, including both ends of the
            // seek.
            int result = mediaId.hashCode();
            result = (31 * result + Long.hashCode(fromMs));
            result = (31 * result + Long.hashCode(toMs));
            result = (31 * result + Long.hashCode(durationMs));
            result = (31 * result + seekType.hashCode());
            result = (31 * result) + Boolean.hashCode(autoPlayed);
            return result;
        }

        @Override
        public String toString() {
            // Prints seekType under the label type rather than seekType.
            return "Seeked(mediaId=" + mediaId + ", fromMs=" + fromMs + ", toMs=" + toMs + ", "
                    + "durationMs=" + durationMs + ", type=" + seekType + ", autoPlayed=" + autoPlayed + ")";
        }
    }

    /**
     * Progress tick that adds a percent on top of the four shared values.
     */
    public static final class Progress extends PlaybackEvent {

        public final String mediaId;

        public final long positionMs;

        public final long durationMs;

        public final boolean autoPlayed;

        /**
         * Stored as given; nothing here ties it to positionMs and durationMs or limits its range.
         */
        public final int percent;

        public Progress(String mediaId, long positionMs, long durationMs, boolean autoPlayed, int percent) {
            super(null);
            mediaId.getClass();
            this.mediaId = mediaId;
            this.positionMs = positionMs;
            this.durationMs = durationMs;
            this.autoPlayed = autoPlayed;
            this.percent = percent;
        }

        @Override
        public String getMediaId() {
            return mediaId;
        }

        @Override
        public long getPositionMs() {
            return positionMs;
        }

        @Override
        public long getDurationMs() {
            return durationMs;
        }

        @Override
        public boolean isAutoPlayed() {
            return autoPlayed;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Progress)) {
                return false;
            }
            Progress that = (Progress) other;
            if (!Objects.equals(mediaId, that.mediaId)) {
                return false;
            }
            if (positionMs != that.positionMs) {
                return false;
            }
            if (durationMs != that.durationMs) {
                return false;
            }
            if (autoPlayed != that.autoPlayed) {
                return false;
            }
            // Two Progress events at the same position still differ when their percent differs.
            return percent == that.percent;
        }

        @Override
        public int hashCode() {
            int result = mediaId.hashCode();
            result = (31 * result + Long.hashCode(positionMs));
            result = (31 * result + Long.hashCode(durationMs));
            result = (31 * result + Boolean.hashCode(autoPlayed));
            // percent joins the hash last, mirroring the order of the checks in equals.
            result = (31 * result + Integer.hashCode(percent));
            return result;
        }

        @Override
        public String toString() {
            return "Progress(mediaId=" + mediaId + ", positionMs=" + positionMs + ", "
                    + "durationMs=" + durationMs + ", autoPlayed=" + autoPlayed + ", percent=" + percent + ")";
        }
    }

    /**
     * End of playback for a media item, with the same four values as Started.
     */
    public static final class Completed extends PlaybackEvent {

        public final String mediaId;

        public final long positionMs;

        public final long durationMs;

        public final boolean autoPlayed;

        public Completed(String mediaId, long positionMs, long durationMs, boolean autoPlayed) {
            super(null);
            mediaId.getClass();
            this.mediaId = mediaId;
            this.positionMs = positionMs;
            this.durationMs = durationMs;
            this.autoPlayed = autoPlayed;
        }

        @Override
        public String getMediaId() {
            return mediaId;
        }

        @Override
        public long getPositionMs() {
            return positionMs;
        }

        @Override
        public long getDurationMs() {
            return durationMs;
        }

        @Override
        public boolean isAutoPlayed() {
            return autoPlayed;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Completed)) {
                return false;
            }
            Completed that = (Completed) other;
            if (!Objects.equals(mediaId, that.mediaId)) {
                return false;
            }
            if (positionMs != that.positionMs) {
                return false;
            }
            if (durationMs != that.durationMs) {
                return false;
            }
            return autoPlayed == that.autoPlayed;
        }

        @Override
        public int hashCode() {
            // Example: mediaId "a", positionMs 0, durationMs 0 and autoPlayed false give 97, then
            // 3007, then 93217, then 93217 * 31 + 1237 = 2890964.
            int result = mediaId.hashCode();
            result = (31 * result + Long.hashCode(positionMs));
            result = (31 * result + Long.hashCode(durationMs));
            result = 31 * result + Boolean.hashCode(autoPlayed);
            return result;
        }

        @Override
        public String toString() {
            return "Completed(mediaId=" + mediaId + ", positionMs=" + positionMs + ", "
                    + "durationMs=" + durationMs + ", autoPlayed=" + autoPlayed + ")";
        }
    }

    /**
     * Each of the six subclasses implements these four, so code can read id, position, duration
     * and auto-play flag from any event through this base type.
     */
    public abstract long getDurationMs();

    public abstract String getMediaId();

    public abstract long getPositionMs();

    public abstract boolean isAutoPlayed();
}
