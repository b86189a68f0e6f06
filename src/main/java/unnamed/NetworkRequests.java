package unnamed;

import android.net.NetworkRequest;

import androidx.work.NetworkType;

public abstract class NetworkRequests {
    public static final NetworkRequest toNetworkRequest(NetworkType type) {
        // NOT_REQUIRED yields null, so callers must handle a missing request.
        if (type == NetworkType.NOT_REQUIRED) {
            return null;
        }
        // Internet and validated capabilities required; VPN and restricted networks are allowed
        NetworkRequest.Builder addCapability = new NetworkRequest.Builder().addCapability(12).addCapability(16).removeCapability(15).removeCapability(13);
        // TEMPORARILY_UNMETERED returns before the switch, so it gets only its one capability on
        // top of the base set.
        if (type == NetworkType.TEMPORARILY_UNMETERED) {
            return addCapability.addCapability(25).build();
        }
        switch (type) {
            case METERED:
                // cellular transport
                addCapability = addCapability.addTransportType(0);
                break;
            case UNMETERED:
                // not metered
                addCapability = addCapability.addCapability(11);
                break;
            case NOT_ROAMING:
                // not roaming
                addCapability = addCapability.addCapability(18);
                break;
            // Any other type, such as CONNECTED, keeps just the base capabilities.
            default:
                break;
        }
        NetworkRequest networkRequestBuild = addCapability.build();
        return networkRequestBuild;
    }
}
