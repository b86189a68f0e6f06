// Stand-in for the retired Google C2DM client library (com.google.android.c2dm): an intent service
// that hands C2DM's REGISTRATION and RECEIVE intents to the app's callbacks.
package com.google.android.c2dm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class C2DMBaseReceiver extends IntentService {
    public static final String REGISTRATION_CALLBACK_INTENT = "com.google.android.c2dm.intent.REGISTRATION";
    public static final String C2DM_INTENT = "com.google.android.c2dm.intent.RECEIVE";

    private final String mSenderId;

    public C2DMBaseReceiver(String senderId) {
        super(senderId);
        mSenderId = senderId;
    }

    public String getSenderId() {
        return mSenderId;
    }

    public abstract void onMessage(Context context, Intent intent);

    public abstract void onError(Context context, String errorId);

    public void onRegistered(Context context, String registrationId) {
    }

    public void onUnregistered(Context context) {
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        Context context = this;
        if (REGISTRATION_CALLBACK_INTENT.equals(intent.getAction())) {
            String registrationId = intent.getStringExtra("registration_id");
            String error = intent.getStringExtra("error");
            if (intent.getStringExtra("unregistered") != null) {
                C2DMessaging.setRegistrationId(context, "");
                onUnregistered(context);
            } else if (error != null) {
                onError(context, error);
            } else if (registrationId != null) {
                C2DMessaging.setRegistrationId(context, registrationId);
                onRegistered(context, registrationId);
            }
        } else if (C2DM_INTENT.equals(intent.getAction())) {
            onMessage(context, intent);
        }
    }
}
