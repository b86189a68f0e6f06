/*
 * Converts a WorkManager NetworkType constraint into an Android NetworkRequest, or null when no
 * network is needed. Every non-null request starts from the same base builder, then gets at most
 * one extra capability or transport chosen by the type.
 */
package unnamed;

import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.work.NetworkType;

public abstract class NetworkRequests {
    public static final NetworkRequest toNetworkRequest(NetworkType type) {
        if (type == NetworkType.NOT_REQUIRED) {
            // Callers must handle null, because NOT_REQUIRED gets no request at all.
            return null;
        }
        // Internet and validated capabilities required; VPN and restricted networks are allowed
        NetworkRequest.Builder addCapability = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED).removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN).removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED);
        // Returns early, so TEMPORARILY_UNMETERED gets only the temporary-unmetered capability on
        // top of the base and never reaches the switch.
        if (type == NetworkType.TEMPORARILY_UNMETERED) {
            return addCapability.addCapability(NetworkCapabilities.NET_CAPABILITY_TEMPORARILY_NOT_METERED).build();
        }
        switch (type) {
            // METERED is expressed as a cellular transport, not as a capability, so the request
            // matches only cellular networks.
            case METERED:
                // cellular transport
                addCapability = addCapability.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
                break;
            case UNMETERED:
                // not metered
                addCapability = addCapability.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
                break;
            case NOT_ROAMING:
                // not roaming
                addCapability = addCapability.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING);
                break;
            // CONNECTED and any other type fall through here and get the base request unchanged.
            default:
                break;
        }
        return addCapability.build();
    }
}
