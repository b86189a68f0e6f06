/*
 * Runs the device login and logout calls against the news API and records their outcome on the
 * device. Callers get the single instance, then call init with a context and setDecryptKey before
 * sphLogin or loginPostParams, because both read the stored credentials with that key. sphLogin
 * posts device and app details through STFoundationKitManager, parses the reply with Gson, caches
 * session values on a good result and reports to an ILdapLoginListener. sphLogout clears stored
 * login info only on success. loginStatusChanged is a flag set after a good login and left for
 * other code to read and reset.
 */
package com.selsadex.straitstimes.ldap;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.android.volley.NetworkResponse;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.google.gson.Gson;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.stcoresdk.STFoundationKitManager;
import com.selsadex.stcoresdk.listener.ILoginCallback;
import com.selsadex.stcoresdk.network.NetworkResponseRequest;
import com.selsadex.stcoresdk.parsingmodel.LoginResponse;
import com.selsadex.straitstimes.constants.SphConstants;
import com.selsadex.straitstimes.model.Session;
import com.selsadex.straitstimes.views.custom.util.Login;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

public class LdapLoginController {

    private Context mContext;

    private boolean loginStatusChanged = false;
    private static final int ANONYMOUS_SESSION_CREATE_MODE = 1;
    private static final int REFRESH_MODE = 0;    //0 - refresh, 1-anonymous session reset
    private static String TAG = LdapLoginController.class.getSimpleName();
    private ScheduledExecutorService mScheduledExecutorService;

    private static LdapLoginController loginInstance = null;
    private String decryptKey;

    /**
     * Refuses to build a second object once the shared instance exists.
     */
    private LdapLoginController(){
        if(loginInstance != null){
            throw new RuntimeException("Use getInstance() method to get the single instance of " +
                    "this class.");
        }
    }

    public static LdapLoginController getInstance(){

        // The outer test skips the lock once the instance is set. The inner test stops two threads
        // that both saw null from each creating an instance.
        if(loginInstance == null)
        {
            synchronized (LdapLoginController.class)
            {
                if (loginInstance == null)
                {
                    loginInstance = new  LdapLoginController();
                }
            }
        }

        return loginInstance;

    }

    public void init(Context context){
        // Keeps only the first context; later calls cannot replace it, even with a different one.
        if(mContext == null) {
            mContext = context;
        }
    }

    public boolean isLoginStatusChanged() {
        return loginStatusChanged;
    }

    public void setLoginStatusChanged(boolean loginStatusChanged) {
        this.loginStatusChanged = loginStatusChanged;
    }

    public void sphLogin(final ILdapLoginListener loginListener){
        // An exception while the request is being built is only printed, so in that case the
        // listener is never called.
        try{
            String url = String.format("https://pdf.newsdesk.example/mobileapi/api/device/login?token=%s",
                    Util.getToken());
            HashMap<String, String> params = new HashMap<>();
            // Reads the stored credentials with decryptKey, which stays null until setDecryptKey
            // is called.
            params.put("username", Login.getUsername(mContext, decryptKey));
            params.put("password", Login.getPassword(mContext, decryptKey));
            params.put("deviceid", Settings.Secure.getString(mContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            params.put("devicecode", "SPHONE");
            params.put("devicename", "Samsung Note8");
            // getPackageInfo throws NameNotFoundException for an unknown package, and the outer
            // catch then ends the method without sending anything.
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            if (pInfo != null) {
                params.put("appversion", pInfo.versionName);
            }
            params.put("osname", "ANDROID");
            params.put("osversion", Build.VERSION.RELEASE);
            params.put("appname", "ST");

            STFoundationKitManager.getInstance(mContext).sphLogin(url, params,
                    new ILoginCallback() {

                        @Override
                        public void onSuccess(NetworkResponse response) {
                            // A null response calls neither listener method.
                            if(response != null) {
                                try {
                                    LoginResponse logInResponse = new Gson().fromJson(
                                            NetworkResponseRequest.parseToString(response),
                                            LoginResponse.class);
                                    if (logInResponse != null) {
                                        // Only a result code equal to "OK", ignoring case, stores
                                        // the login date, the user type and the visitor id. Any
                                        // other code still reaches success(), so the listener must
                                        // check getResultCode itself.
                                        if (logInResponse.getResultCode().equalsIgnoreCase("OK")) {
                                            STAppSession.getInstance(mContext).cacheValue(SphConstants.KEY_LOGGED_IN_FOR_THE_DAY,
                                                    Util.getLoggedInDate(), true);
                                            STAppSession.getInstance(mContext).cacheValue(SphConstants.PREF_KEY_USER_TYPE,
                                                    logInResponse.getUserType(), true);
                                            STAppSession.getInstance(mContext).cacheValue(SphConstants.PREF_KEY_PASSWORD,
                                                    logInResponse.getAoVisitorId(), true);
                                            Login.setLoggedIn(mContext, true);
                                            LdapLoginController.getInstance().setLoginStatusChanged(true);
                                        }
                                    }
                                    if(loginListener != null){
                                        loginListener.success(logInResponse);
                                    }
                                } catch (Exception e) {
                                    // Also reached when the body is not valid JSON or the result
                                    // code is null; in that case failure(null) is called instead
                                    // of success.
                                    e.printStackTrace();
                                    if(loginListener != null){
                                        loginListener.failure(null);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(NetworkResponse response) {
                            if (response != null) {
                                try {
                                    LoginResponse loginResponse = new Gson().fromJson(
                                            NetworkResponseRequest.parseToString(response),
                                            LoginResponse.class);
                                    // Any failure response clears the stored login info before the
                                    // listener hears of it.
                                    Login.removeLoginInfo(mContext);
                                    if(loginListener != null){
                                        loginListener.failure(loginResponse);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if(loginListener != null){
                                        loginListener.failure(null);
                                    }
                                }
                            }
                        }

                    });
            }catch (Exception e){
                e.printStackTrace();
            }
    }

    public void loginPostParams(String isLoginSuccessful,
                                String loginErrorMsg, String entitlementName) {
        // Does nothing when offline; nothing is kept to send later.
        if (Util.isNetworkAvailable(mContext)) {
            Session session = STAppSession.getInstance(mContext).getCachedValue(
                    "cached_session", Session.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("Username", Login.getUsername(mContext, decryptKey));
            params.put("IsLoginSuccessful", isLoginSuccessful);
            String deviceId = Settings.Secure.getString(mContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            params.put("DeviceId", deviceId);
            params.put("Platform", "smartphone");
            params.put("OperatingSystem", "android");
            params.put("Company", "newsco");
            params.put("ApplicationVersion", "6.0.3");
            params.put("Publication", "ST");
            params.put("LoginErrorMsg", loginErrorMsg);
            // When no session is cached under "cached_session", UserType is sent as the text
            // "null".
            if (session != null) {
                params.put("UserType", session.getUserType());
            } else {
                params.put("UserType", "null");
            }
            // When entitlementName is null the key is left out of the map rather than sent empty.
            if (entitlementName != null) {
                params.put("EntitlementName", entitlementName);
            }
            params.put("deviceName", Util.getDeviceName());

            String url = String.format("https://pdf.newsdesk.example/mobileapi/api/login?token=%s",
                    Util.getToken());


            STFoundationKitManager.getInstance(mContext).loginPostApi(url, params);

            // Only the exact string "1" counts as success. A null isLoginSuccessful throws here,
            // after the post has already been made.
            boolean isSuccessful = isLoginSuccessful.equals("1");
            if (isSuccessful){
                Answers.getInstance().logLogin(new LoginEvent()
                        .putMethod("DailyLogin")
                        .putSuccess(true)
                        .putCustomAttribute("statusMessage", "Successful")
                        .putCustomAttribute("identifier", Login.getPrefKeyHashedUserid(mContext)));
            }


        }
    }

    public void setDecryptKey(String decryptKey) {
        this.decryptKey = decryptKey;
    }

    /**
     * Unlike sphLogin, this method takes the username and device id from the caller instead of
     * reading them.
     */
    public void sphLogout(String username, String deviceId, final ILdapLogoutListner listner){
        try{
            HashMap<String, String> params = new HashMap<>();
            params.put("devicecode", "SPHONE");
            params.put("deviceid", deviceId);
            params.put("username", username);
            String urlLogout = String.format("https://pdf.newsdesk.example/mobileapi/api/device/logout?token=%s",
                    Util.getToken());
            STFoundationKitManager.getInstance(mContext).sphLogout(urlLogout, params,
                    new ILoginCallback() {

                        @Override
                        public void onSuccess(NetworkResponse response) {
                            // Success clears both the stored login info and the logged-in mark;
                            // failure leaves both untouched.
                            Login.removeLoginInfo(mContext);
                            Login.removeLoggedIn(mContext);
                            if(listner != null){
                                listner.success();
                            }
                        }

                        @Override
                        public void onFailure(NetworkResponse response) {
                            if(listner != null){
                                listner.failure();
                            }
                        }

                    });
        }catch (Exception e){
            // Errors raised before the request is sent are only printed, and the listener is not
            // called.
            e.printStackTrace();
        }
    }

}
