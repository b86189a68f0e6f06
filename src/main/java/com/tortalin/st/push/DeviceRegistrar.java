/*
 * Reports a push registration token to the server with one GET request, adding the token and a
 * fixed tt of 1 to the app's default parameters. The call returns once the request is started. The
 * token is saved later, inside the handler's after callback, and only when the JSON reply's status
 * field equals OK in any letter case. It is stored in the push preferences under the key
 * deviceRegistrationID.
 */
package com.tortalin.st.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortalin.android.api.APIManager;
import com.tortalin.android.api.APIRequest;
import com.tortalin.android.api.JSONRequestHandler;
import com.tortalin.st.app.STAppConfig;

public class DeviceRegistrar {

    public static final int REGISTERED_STATUS = 1;

    public static final int AUTH_ERROR_STATUS = 2;

    public static final int UNREGISTERED_STATUS = 3;

    public static final int ERROR_STATUS = 4;

    public static final String STATUS_EXTRA = "Status";

    private static final String TAG = "DeviceRegistrar";

    public static final String SENDER_ID = "sender@push.example";

    /**
     * Registers the device registration ID with the push server.
     */
    public static void registerWithServer(final Context context, final String deviceRegistrationID) {
	APIRequest req = new APIRequest(new APIManager(context), "https://api.push.example/token", "GET").withDefaultParams(STAppConfig.defaultParams(context))
		.addParam("token", deviceRegistrationID).addParam("tt", "1");

	req.start(new JSONRequestHandler() {

	    @Override
	    public void onException(Exception e) {
		e.printStackTrace();
	    }

	    @Override
	    public void after() {
		super.after();
		try {
		    // A reply without a status field makes getString throw, and the empty catch swallows
		    // it, so nothing is stored.
		    if (getResponse().getString("status").equalsIgnoreCase("OK")) {
			SharedPreferences settings = Prefs.get(context);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("deviceRegistrationID", deviceRegistrationID);
			editor.commit();
		    }
		} catch (Exception e) {

		}
	    }

	});
    }

}
