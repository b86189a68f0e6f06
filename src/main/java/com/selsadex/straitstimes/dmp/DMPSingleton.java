/*
 * Wraps the Lotame CrowdControl client as one shared instance that sends audience data and reads a
 * profile id. init must run first, because getInstance returns null until then and the other
 * methods go through the plain-HTTP client that init creates. The profile id and the attempt
 * counter are static, so they are shared by the whole process and last across calls.
 */
package com.selsadex.straitstimes.dmp;

import android.content.Context;
import android.text.TextUtils;

import com.lotame.android.CrowdControl;
import com.selsadex.straitstimes.views.custom.util.Login;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class DMPSingleton {

    private static final String TAG = DMPSingleton.class.getSimpleName();
    private static final int CLIENT_ID = 4335;
    private CrowdControl _ccHttp, _ccHttps;
    private Context _context;
    /**
     * The cached profile id stays empty until getLotamePID reads one, and mAttempts caps those
     * lookups at two per process.
     */
    private static String LOTAME_PID = "";
    private static int mAttempts = 0;

    // Single instance
    private static DMPSingleton instance = null;

    /**
     * Constructor
     */
    private DMPSingleton() {
    }

    /**
     * The instance created by init(); null before it.
     */
    public static DMPSingleton getInstance() {
        return instance;
    }

    /**
     * Method to initialize Crowd Control
     */
    public static void init(Context context) {
        // Only the first call does anything; later calls keep the first context and clients.
        if (instance == null) {
            instance = new DMPSingleton();
            instance._context = context;
            instance._ccHttp = new CrowdControl(context, CLIENT_ID);
            instance._ccHttps = new CrowdControl(context, CLIENT_ID,
                    CrowdControl.Protocol.HTTPS);

            if (instance._ccHttp == null) {
                instance._ccHttp = new CrowdControl(context, CLIENT_ID);
            }
        }
    }

    /**
     * Method to get profile pid (hashed pid); tried at most twice
     */
    public String getLotamePID() {
        try {
            // Fetches only while no id is cached and fewer than two tries are spent. The counter
            // rises before the call, so a timeout or bad JSON still uses up a try. For example,
            // two failed calls leave mAttempts at 2, and every later call returns the empty string
            // at once.
            if (TextUtils.isEmpty(LOTAME_PID) && mAttempts < 2) {
                mAttempts++;
                // Waits up to five seconds for the audience JSON, so the calling thread can block
                // that long.
                String profileJSONString = _ccHttp.getAudienceJSON(
                        5, TimeUnit.SECONDS);
                if (profileJSONString != null) {
                    JSONObject profileJSON = new JSONObject(
                            profileJSONString);
                    // Expects a nested object of the form {"Profile":{"pid":...}}. A missing field
                    // throws, the exception is caught below, and the id stays empty.
                    profileJSON = profileJSON.getJSONObject("Profile");

                    LOTAME_PID = profileJSON.getString("pid");
                }
            }
            return LOTAME_PID;
        } catch(Exception e){
            e.printStackTrace();
        }
        return LOTAME_PID;
    }

    /**
     * Method to send data to Lotame
     *
     * @param channel
     */
    public void sendData(String channel, boolean hasSession) {
        try {
            // Add an int(erest) integration using sc key "int"
            if (channel.contains("&")) {
                _ccHttp.add("int", "ST android phone:" + channel.replace("&", "_"));
            } else {
                _ccHttp.add("int", "ST android phone:" + channel);
            }
            if(hasSession){
                // tp data
               _ccHttp.add("tp", "SPHN");
                // The hashed user id is added only when a context exists and the id is not null.
                if (_context != null && Login.getPrefKeyHashedUserid(_context) != null) {
                    _ccHttp.add("tpid", Login.getPrefKeyHashedUserid(_context));
                }

                _ccHttp.add("int", "A1ldap");
            }

            // The values added above go out in one async call, and only when the client reports
            // that it is initialized.
            if (_ccHttp.isInitialized()) {
                _ccHttp.bcpAsync();
            }
        }  catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Method to start a Lotame session
     */
    public void startSession() {
        try{
            _ccHttp.startSession();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

}
