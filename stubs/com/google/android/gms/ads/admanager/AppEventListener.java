// Stand-in for Google Ad Manager's AppEventListener (outside code): app events a creative sends.
package com.google.android.gms.ads.admanager;

public interface AppEventListener {
    void onAppEvent(String name, String info);
}
