// Stand-in for com.google.firebase.iid.FirebaseInstanceIdService (removed from the served
// firebase-iid 19.0.0): a plain Service whose onTokenRefresh() subclasses override.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
