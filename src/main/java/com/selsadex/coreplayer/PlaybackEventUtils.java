/*
 * Static helpers for playback: clampPosition bounds a position against a duration, and buildEvents
 * turns a change between two media items into a list of PlaybackEvent values.
 */
package com.selsadex.coreplayer;

import java.util.List;

import java.util.ArrayList;

public abstract class PlaybackEventUtils {

    // Keeps the position within [0, duration], or only non-negative when the duration is unknown.
    public static final long clampPosition(long positionMs, long durationMs) {
        // Example: position 5000 with duration 3000 gives 3000; position -20 with duration 0 takes
        // the second branch and gives 0; position 7000 with duration -1 stays 7000.
        if (durationMs > 0) {
            return Math.max(0, Math.min(positionMs, durationMs));
        }
        return Math.max(positionMs, 0);
    }

    public static final List<PlaybackEvent> buildEvents(String previousId, boolean previousAutoPlayed,
                                         long previousPositionMs, String currentId,
                                         int playbackState, boolean autoPlayed,
                                         long positionMs, long durationMs) {
        // Only playbackState 1 counts as playing here; the returned list holds zero, one or two
        // events, with Completed always ahead of Started.
        boolean playing = playbackState == 1;
        List<PlaybackEvent> events = new ArrayList<>();

        if (playing && previousId != null) {
            events.add(new PlaybackEvent.Completed(previousId, previousPositionMs,
                    previousPositionMs, previousAutoPlayed));
        }
        // Started is added only when there is a current id and the autoPlayed argument is true,
        // whatever the playback state.
        if (currentId != null && autoPlayed) {
            events.add(new PlaybackEvent.Started(currentId, positionMs, durationMs, playing));
        }
        return events;
    }
}
