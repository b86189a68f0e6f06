/*
 * Creates a platform TrackChangeEvent builder for the given track state.
 */
package unnamed;

import android.media.metrics.TrackChangeEvent;

public abstract class TrackChangeEventBuilders {

  public static TrackChangeEvent.Builder newBuilder(int trackState) {
    return new TrackChangeEvent.Builder(trackState);
  }

}
