/*
 * Keeps track of a redeemed promotion coupon and its trial expiry by sending the coupon to a
 * redeem endpoint and caching the reply in STAppSession. init must run before getInstance, which
 * otherwise throws, and it stores the context in a static field that every other method reads. If
 * a coupon is already cached and the network is up, init calls revalidate, which re-sends that
 * code through validateRedemption. On an HTTP 200 reply with status 1, the coupon code, an
 * optional signup url and the parsed trial end date are cached. isOnPromotionAccess and
 * getRedemptionExpiry then read those cached values back.
 */
package com.selsadex.straitstimes.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.stcoresdk.STFoundationKitManager;
import com.selsadex.stcoresdk.listener.IRedemptionCallback;
import com.selsadex.stcoresdk.network.NetworkResponseRequest;
import com.selsadex.straitstimes.common.AppConfigHelper;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class RedemptionHandler {
    private static final String TAG = RedemptionHandler.class.getSimpleName();
    /**
     * Form parameter keys for the redeem request; the verification token key is added only when a
     * non-empty token is passed.
     */
    private static final String PARAM_DEVICE_ID = "deviceId";
    private static final String PARAM_DEVICE_TYPE = "deviceType";
    private static final String PARAM_COUPON_CODE = "couponcode";
    private static final String PARAM_VERIFICATION_TOKEN = "ctoken";
    /**
     * Set only by the first init call, together with _self; later init calls leave both unchanged.
     */
    private static Context mContext;
    private static RedemptionHandler _self;

    /**
     * Throws RuntimeException until init has been called once.
     */
    public static RedemptionHandler getInstance() {
        if (_self == null)
            throw new RuntimeException("RedemptionHandler is not initiated.");

        return _self;
    }

    public static void init(Context context) {
        if (_self == null) {
            _self = new RedemptionHandler();
            mContext = context;
            // mContext must already be assigned here because checkPromotionCode reads it;
            // revalidation runs only when a coupon code is cached and the network is available.
            if (!TextUtils.isEmpty(_self.checkPromotionCode()) && Util.isNetworkAvailable(mContext))
                _self.revalidate();
        }
    }

    private void revalidate() {
        try {
            String couponCode = STAppSession.getInstance(mContext).getCachedValue("coupon_redeemed", String.class);
            // Once any reply has cached coupon_signup_url, the check below skips revalidation on
            // every later start.
            String eventUrl = STAppSession.getInstance(mContext).getCachedValue("coupon_signup_url", String.class);

            if (TextUtils.isEmpty(eventUrl))  // revalidate only while no signup url is cached
            {
                // validateRedemption's own wrapper already caches the code, signup url and expiry
                // on status 1 before calling this callback, so the branch that adds anything new
                // here is the one that stores event_url when status is not 1.
                validateRedemption(couponCode, new IRedemptionCallback() {
                    @Override
                    public void onSuccess(NetworkResponse response) {
                        if (response == null)
                            return;

                        try {
                            String responseStr = NetworkResponseRequest.parseToString(response);
                            Log.d(TAG, "Coupon check response:" + responseStr);
                            // The body is parsed before the status code is checked, so a non-JSON
                            // body throws and is swallowed by the catch below.
                            JSONObject jsonObject = new JSONObject(responseStr);

                            // Only HTTP 200 is acted on; any other code returned through onSuccess
                            // changes nothing.
                            switch (response.statusCode) {
                                case HttpURLConnection.HTTP_OK:
                                    int state = jsonObject.getInt("status");

                                    if (state == 1) {
                                        if (jsonObject.has("trial_end_date")) {
                                            // The date is parsed in the device's default time
                                            // zone; a value that does not match this pattern
                                            // throws ParseException, which leaves the previously
                                            // cached expiry in place.
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            STAppSession.getInstance(mContext)
                                                    .cacheValue("coupon_expiry",
                                                            sdf.parse(jsonObject.getString("trial_end_date")), true);
                                        }
                                    } else {
                                        if (jsonObject.has("event_url")) {
                                            STAppSession.getInstance(mContext)
                                                    .cacheValue("coupon_signup_url", jsonObject.getString("event_url"), true);
                                        }
                                    }
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(NetworkResponse response) {
                        try {
                            // Failures are only logged, with the message field pulled out of the
                            // body by Util.trimMessage; nothing is cached.
                            if (response != null && response != null && response.data != null) {
                                String errorStr = new String(response.data);
                                errorStr = Util.trimMessage(errorStr, "message");
                                Log.d(TAG, "Error string=" + errorStr);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the coupon cached by a successful redemption, or whatever the session returns when
     * none is stored; init and isOnPromotionAccess treat empty as no coupon.
     */
    public String checkPromotionCode() {
        return STAppSession.getInstance(mContext).getCachedValue("coupon_redeemed", String.class);
    }

    /**
     * Returns null unless the promotion is still active. The pattern keeps only the hour and an
     * AM/PM marker, so an expiry at 14:30 prints its time as 2PM.
     */
    public String getRedemptionExpiry() {
        String expiryStr = null;

        if (isOnPromotionAccess()) {
            DateFormat df = new SimpleDateFormat("dd/MM/yyyy 'at' ha");
            Date date = (Date) STAppSession.getInstance(mContext).getCachedValue("coupon_expiry", Date.class);
            expiryStr = df.format(date);
        }

        return expiryStr;
    }

    public boolean isOnPromotionAccess() {
        Date expiryDate = (Date) STAppSession.getInstance(mContext).getCachedValue("coupon_expiry", Date.class);
        // The ternary binds after the &&, so the result is true only when a coupon and an expiry
        // are both cached and the current time is strictly before the expiry.
        return !TextUtils.isEmpty(checkPromotionCode()) && expiryDate != null ? Calendar.getInstance().getTime().before(expiryDate) : false;
    }

    public boolean isRedemptionEnabled() {
        return AppConfigHelper.isRedeemEnabled(mContext);
    }

    /**
     * Same request without a verification token.
     */
    public void validateRedemption(String couponCode, IRedemptionCallback callback) {
        validateRedemption(couponCode, null, callback);
    }

    /**
     * When the network is unavailable this returns without calling either callback method, so
     * callers get no reply at all.
     */
    public void validateRedemption(final String couponCode, String verificationToken, final IRedemptionCallback callback){
        if (!Util.isNetworkAvailable(mContext))
            return;

        final HashMap<String, String> params = new HashMap<String, String>();
        // The token from Util.getToken goes in the query string, while device and coupon details
        // go in the params map.
        String hostUrl = String.format("https://pdf.redeem-api.example/mobileapi/api/redeem?token=%s", Util.getToken());
        // The Settings.Secure ANDROID_ID identifies the device to the server.
        String deviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        params.put(PARAM_DEVICE_ID, deviceId);
        params.put(PARAM_DEVICE_TYPE, "Android");
        params.put(PARAM_COUPON_CODE, couponCode);

        if (!TextUtils.isEmpty(verificationToken))
            params.put(PARAM_VERIFICATION_TOKEN, verificationToken);


        // The wrapper callback updates the cache first and then forwards the same response to the
        // caller's callback.
        STFoundationKitManager.getInstance(mContext).redeemCoupon(hostUrl, params, new IRedemptionCallback() {
            @Override
            public void onSuccess(NetworkResponse response) {
                if (response != null) {
                    try {
                        String responseStr = NetworkResponseRequest.parseToString(response);
                        Log.d(TAG, "Redemption response:" + responseStr);
                        JSONObject jsonObject = new JSONObject(responseStr);

                        switch (response.statusCode) {
                            case HttpURLConnection.HTTP_OK:
                                int status = jsonObject.getInt("status");

                                if (status == 1) {
                                    // The submitted code is cached only on status 1, so a rejected
                                    // code never replaces an earlier accepted one.
                                    STAppSession.getInstance(mContext).cacheValue("coupon_redeemed", couponCode, true);

                                    if (jsonObject.has("event_url"))
                                        STAppSession.getInstance(mContext).cacheValue("coupon_signup_url", jsonObject.getString("event_url"), true);

                                    if (jsonObject.has("trial_end_date")) {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        Date date = sdf.parse(jsonObject.getString("trial_end_date"));
                                        STAppSession.getInstance(mContext).cacheValue("coupon_expiry", date, true);
                                    }
                                }
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The caller's callback runs even when the response is null or parsing failed, so
                // callback must not be null.
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(NetworkResponse response) {
                try {
                    if (response != null && response != null && response.data != null) {
                        String errorStr = new String(response.data);
                        errorStr = Util.trimMessage(errorStr, "message");
                        Log.d(TAG, "Error string=" + errorStr);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Forwarded after logging, with the same response object, which may be null.
                callback.onFailure(response);
            }
        });
    }
}
