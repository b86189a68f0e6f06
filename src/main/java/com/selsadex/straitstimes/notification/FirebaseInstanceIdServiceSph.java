/*
 * Handles Firebase instance-ID token refreshes: onTokenRefresh logs under the "PushTest" tag and
 * then asks FirebaseInstanceId for the current token.
 */
package com.selsadex.straitstimes.notification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseInstanceIdServiceSph extends FirebaseInstanceIdService {

    private static final String TAG = FirebaseInstanceIdServiceSph.class.getSimpleName();

    private void sendRegistrationToServer(String token) {
    }

    @Override
    public void onTokenRefresh() {
        Log.d("PushTest", "Token Refresh");
        FirebaseInstanceId.getInstance().getToken();
    }
}
