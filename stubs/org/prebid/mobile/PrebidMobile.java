// Stand-in for the Prebid Mobile SDK entry (outside code): keeps the settings; with no bid server to
// reach, initialisation reports success once it has an account and a host, and failure otherwise.
package org.prebid.mobile;

import android.content.Context;
import org.prebid.mobile.api.data.InitializationStatus;
import org.prebid.mobile.api.exceptions.InitError;
import org.prebid.mobile.rendering.listeners.SdkInitializationListener;

public class PrebidMobile {
    private static String accountId = "";
    private static Host host = Host.CUSTOM;
    private static boolean shareGeoLocation;
    private static int timeoutMillis = 2000;

    public static void setPrebidServerAccountId(String id) { accountId = id; }
    public static String getPrebidServerAccountId() { return accountId; }
    public static void setPrebidServerHost(Host h) { host = h; }
    public static Host getPrebidServerHost() { return host; }
    public static void setShareGeoLocation(boolean share) { shareGeoLocation = share; }
    public static void setTimeoutMillis(int millis) { timeoutMillis = millis; }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        if (listener == null) return;
        if (accountId == null || accountId.isEmpty() || host == null || host.getHostUrl() == null || host.getHostUrl().isEmpty()) {
            listener.onSdkFailedToInit(new InitError("Prebid server account or host is not set"));
        } else {
            listener.onSdkInit();
        }
    }

    /** The newer API's form: one callback with the outcome. */
    public interface InitializationCallback { void onInitializationComplete(InitializationStatus status); }

    public static void initializeSdk(Context context, InitializationCallback callback) {
        initializeSdk(context, new SdkInitializationListener() {
            @Override public void onSdkInit() { callback.onInitializationComplete(InitializationStatus.SUCCEEDED); }
            @Override public void onSdkFailedToInit(InitError error) { callback.onInitializationComplete(InitializationStatus.FAILED); }
        });
    }
}
