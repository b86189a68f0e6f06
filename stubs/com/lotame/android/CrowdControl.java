// Stand-in for the Lotame data-management SDK (com.lotame.android, not served): collects the
// behaviours added for the current session; nothing is sent, and no audience profile is known.
package com.lotame.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CrowdControl {

    public enum Protocol {
        HTTP, HTTPS
    }

    private final int clientId;
    private final Protocol protocol;
    private final List<String> collected = new ArrayList<>();
    private boolean sessionStarted;

    public CrowdControl(Context context, int clientId) {
        this(context, clientId, Protocol.HTTP);
    }

    public CrowdControl(Context context, int clientId, Protocol protocol) {
        this.clientId = clientId;
        this.protocol = protocol;
    }

    public boolean isInitialized() {
        return true;
    }

    public void startSession() {
        sessionStarted = true;
        collected.clear();
    }

    public synchronized void add(String type, String value) {
        collected.add(type + "=" + value);
    }

    /** Sends the collected behaviours: here they are only cleared. */
    public synchronized void bcpAsync() {
        collected.clear();
    }

    public synchronized List<String> getCollected() {
        return new ArrayList<>(collected);
    }

    /** No audience server here: no profile is known. */
    public String getAudienceJSON(long timeout, TimeUnit unit) {
        return null;
    }
}
