package unnamed;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

/**
 * Location access through a {@link GoogleApiClient}.
 */
public interface LocationProvider {
  /**
   * Returns the last known location, or null if there is none.
   *
   * @param googleApiClient the connected client.
   * @return the last location.
   */
  Location getLastLocation(GoogleApiClient googleApiClient);

  /**
   * Requests location updates for the listener.
   *
   * @param googleApiClient the connected client.
   * @param request the request to use for configuring the setup for obtaining location information.
   * @param listener the listener to receive the location.
   * @return result of the request.
   */
  boolean requestLocationUpdates(
      GoogleApiClient googleApiClient,
      LocationRequest request,
      LocationListener listener);

  /**
   * Removes location updates for the listener.
   *
   * @param googleApiClient the connected client.
   * @param listener the listener to stop sending the location changes to.
   */
  void removeLocationUpdates(
      GoogleApiClient googleApiClient,
      LocationListener listener);
}
