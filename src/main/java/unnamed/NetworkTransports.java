/*
 * Reports which transports a network uses as short lowercase labels by reading its
 * NetworkCapabilities from the ConnectivityManager. transportsOf looks up one network,
 * activeTransports applies that to the active network, and transportNames does the mapping. The
 * returned list is never empty.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

public class NetworkTransports {
    public final ConnectivityManager connectivityManager;

    public NetworkTransports(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    public List<String> transportsOf(Network network) {
        NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(network);
        return transportNames(caps);
    }

    public List<String> transportNames(NetworkCapabilities caps) {
        List<String> names = new ArrayList();

        // Capabilities are null for a network the ConnectivityManager does not know. Such a
        // network, like one lacking the INTERNET capability, reports only "none".
        if (caps == null || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            names.add("none");
            return names;
        }

        // Checks are independent, so one network can carry several labels in this fixed order,
        // e.g. a VPN over Wi-Fi yields ["wifi", "vpn"]. Wi-Fi Aware is reported as plain "wifi".
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
            names.add("wifi");
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            names.add("ethernet");
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            names.add("vpn");
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            names.add("mobile");
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            names.add("bluetooth");
        }

        // An internet-capable network whose transports are none of the five checked above is
        // labeled "other".
        if (names.isEmpty() && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            names.add("other");
        }
        if (names.isEmpty()) {
            names.add("none");
        }
        return names;
    }

    public ConnectivityManager getConnectivityManager() {
        return connectivityManager;
    }

    public List<String> activeTransports() {
        return transportsOf(connectivityManager.getActiveNetwork());
    }
}
