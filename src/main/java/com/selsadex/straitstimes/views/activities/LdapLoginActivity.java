/*
 * Signs a user in with a username and password against a device-login web endpoint, then stores
 * both values encrypted with a key from the native "keys" library. onCreate decodes that key,
 * fills the fields from stored credentials, and routes both the Continue button and the keyboard
 * Done action to processLogin. processLogin checks the fields and the network, and the
 * mIsLoginInProcess flag keeps a second request from starting. sphAuthentication sends the request
 * through STFoundationKitManager. On failure the callback shows an error banner or a subscription
 * dialog; on an "OK" result code it saves encrypted credentials, session values and login flags,
 * then finishes. The result is set to RESULT_OK with the launch intent at creation, so the caller
 * receives it whether or not login succeeds.
 */
package com.selsadex.straitstimes.views.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.comscore.analytics.comScore;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.gson.Gson;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.stcoresdk.STFoundationKitManager;
import com.selsadex.stcoresdk.listener.ILoginCallback;
import com.selsadex.stcoresdk.network.NetworkResponseRequest;
import com.selsadex.stcoresdk.parsingmodel.LoginResponse;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.BaseActivity;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.dmp.DMPSingleton;
import com.selsadex.straitstimes.ldap.LdapLoginController;
import com.selsadex.straitstimes.util.AESCrypt;
import com.selsadex.straitstimes.util.AtiHandler;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.custom.ToolbarView;
import com.selsadex.straitstimes.views.custom.util.DeviceUtil;
import com.selsadex.straitstimes.views.custom.util.Login;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * _isTablet and _toolbarView used below are not declared here and come from BaseActivity.
 */
public class LdapLoginActivity extends BaseActivity {
    final        String   TAG            = LdapLoginActivity.class.getSimpleName();
    private EditText      _etUsername, _etPassword;
    private STTextView    _btnContinue;
    private TextView      _tvForgetPassword, _tvMessageView;
    private RelativeLayout _rlMessageView;
    private Animation animShow, animHide;
    /**
     * The Base64-decoded credentials key. It is decoded again in onCreate, in onResume and after a
     * successful login, and it is used both to read stored credentials and to encrypt new ones.
     */
    String        decryptKey     = null;
    /**
     * Set true just before a request is sent, and cleared in both callbacks and when sending is
     * abandoned, so a repeated tap during a request does nothing.
     */
    private boolean       mIsLoginInProcess = false;

    @Override public void finish() {
        super.finish();
        // The transition is applied after super.finish: phones slide back toward the right,
        // tablets only fade out.
        if (!_isTablet) {
            overridePendingTransition(R.anim.slide_from_left_and_fade_in, R.anim.slide_to_right_and_fade_out);
        } else {
            overridePendingTransition(0, R.anim.abc_fade_out);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ldap_login);
        Intent intentLaunch = getIntent();
        if (intentLaunch != null) {
            // Setting the result here means any later finish, including back navigation, returns
            // RESULT_OK to the caller.
            setResult(RESULT_OK, intentLaunch);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        _etUsername = (EditText) findViewById(R.id.et_ldap_login_username);
        _etPassword = (EditText) findViewById(R.id.et_ldap_login_password);
        _btnContinue = (STTextView) findViewById(R.id.btn_ldap_login_continue);
        _tvMessageView = (TextView) findViewById(R.id.tvMessageView);
        _tvForgetPassword = (TextView) findViewById(R.id.tv_ldap_login_forget_password);
        _rlMessageView = (RelativeLayout) findViewById(R.id.rl_message_view);
        // Base64 flag 0 is DEFAULT. The key must be ready here because Login.getUsername and
        // Login.getPassword below use it.
        decryptKey = new String(Base64.decode(getCredentialsKey(), 0));
        initAnimation();

        // The toolbar may be absent, so it is only styled when present; its refresh button is
        // hidden on this screen.
        if (_toolbarView != null) {
            _toolbarView.setColoredToolbar(this, getString(R.string.label_title_ldap_login_title), ToolbarView.NavIcon.BACK_WHITE, "", "", "");
            _toolbarView.getRefreshButton().setVisibility(View.GONE);
        }
        _etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action is consumed; other actions return false, so the EditText
                // keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    DeviceUtil.hideKeyboard(_etPassword);
                    processLogin();
                    handled = true;
                }
                return handled;
            }
        });
        // Transition
        overridePendingTransition(R.anim.slide_from_right_and_fade_in, R.anim.slide_to_left_and_fade_out);

        // Listener
        _btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                processLogin();
            }
        });


        _tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Opens the password page in an external app; if no app can handle the link, the
                // exception is only logged.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://accounts.newsapp.example/RegAuth2/passwordChallenge.html"));
                    startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    exception.printStackTrace();
                }

            }
        });

        // Stored credentials are read with decryptKey, and only non-empty values are filled in, so
        // empty fields stay blank.
        String userName = Login.getUsername(this, decryptKey);
        String password = Login.getPassword(this, decryptKey);
        if (userName != null && !userName.isEmpty()) {
            _etUsername.setText(userName);
        }
        if (password != null && !password.isEmpty()) {
            _etPassword.setText(password);

        }
        comScore.setAppContext(this.getApplicationContext());
    }

    // Provided by the "keys" native library; returns the Base64-encoded credentials key
    public native String getCredentialsKey();

    /**
     * Checks run in order: empty username, then empty password, then network. For example, a
     * filled username with an empty password shows the empty-field message, moves focus to the
     * password field and tints it with the error colour while the username is tinted gray.
     */
    private void processLogin() {
        synchronized (this) {
            // Input is ignored while the Continue view is not clickable.
            if (_btnContinue.isClickable()) {
                if (_etUsername.getText() != null && _etUsername.getText().length() > 0) {
                    if (_etPassword.getText() == null || _etPassword.getText().length() <= 0) {
                        showMessageView(getString(R.string.msg_empty_username_and_password), true);
                        _etUsername.clearFocus();
                        _etPassword.requestFocus();
                        tintView(_etUsername, ContextCompat.getColor(this, R.color.gray_light));
                        tintView(_etPassword, ContextCompat.getColor(this, R.color.error_msg));
                    } else {
                        if (Util.isNetworkAvailable(this)) {
                            DeviceUtil.hideKeyboard(_etPassword);
                            // Together with the synchronized block, this flag lets only one
                            // sphAuthentication call start until a callback clears it.
                            if (!mIsLoginInProcess) {
                                mIsLoginInProcess = true;
                                sphAuthentication();
                            }
                        } else {
                            // With no network the generic server-error message is shown and no
                            // request is made.
                            showMessageView(getString(R.string.msg_server_error), true);
                        }
                    }
                } else {
                    // An empty username is checked first, so it wins even when the password is
                    // also empty.
                    showMessageView(getString(R.string.msg_empty_username_and_password), true);
                    _etPassword.clearFocus();
                    _etUsername.requestFocus();
                    tintView(_etPassword, ContextCompat.getColor(this, R.color.gray_light));
                    tintView(_etUsername, ContextCompat.getColor(this, R.color.error_msg));
                }

            }
        }

    }

    @Override protected void onDestroy() {
        super.onDestroy();

    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button goes through finish, so the same exit transition is used.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override protected void onPause() {
        super.onPause();
        StraitsTimesApp.activityPaused();
        comScore.onExitForeground();

    }

    @Override protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime(this.getClass().getName());
        super.onResume();
        // The key is decoded again on every resume, so decryptKey is set before any login attempt.
        decryptKey = new String(Base64.decode(getCredentialsKey(), 0));
        StraitsTimesApp.activityResumed();
        // The keyboard opens on the username field each time the screen returns to the foreground.
        DeviceUtil.showKeyboard(_etUsername);
        comScore.getCore().setCurrentActivityName(this.getClass().getSimpleName());
        comScore.onEnterForeground();
    }

    @Override protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime(this.getClass().getName());
        super.onStart();
    }

    /**
     * Shows the banner with a fade-in; the background is the error colour when isError is true,
     * light blue otherwise.
     */
    private void showMessageView(String strMessage, boolean isError) {
        _tvMessageView.setText(strMessage);
        _rlMessageView.setVisibility(View.VISIBLE);
        _rlMessageView.startAnimation(animShow);
        if (isError) {
            _rlMessageView.setBackgroundColor(ContextCompat.getColor(this, R.color.error_msg));
        } else {
            _rlMessageView.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_light));
        }

    }

    private void hideMessageView() {
        _rlMessageView.setVisibility(View.GONE);
        _rlMessageView.startAnimation(animHide);

    }

    @Override protected void onStop() {
        super.onStop();
        // Closes the keyboard when the screen is no longer visible.
        DeviceUtil.hideKeyboard(_etPassword);
    }

    private void initAnimation() {
        animShow = AnimationUtils.loadAnimation(this, R.anim.anim_fade_in);
        animHide = AnimationUtils.loadAnimation(this, R.anim.anim_fade_out);
    }

    /**
     * Builds the login form fields and sends them with the token from Util.getToken in the query
     * string. If the network is gone by now, or any step throws (for example getPackageInfo), the
     * in-progress flag is cleared and no request remains outstanding.
     */
    private void sphAuthentication() {
        try {

            if (Util.isNetworkAvailable(this)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("username", "" + _etUsername.getText().toString());
                params.put("password", "" + _etPassword.getText().toString());
                // The device is identified by Settings.Secure.ANDROID_ID, which is also sent in
                // the subscription link and the tracking data.
                String deviceId = Settings.Secure.getString(this.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                params.put("deviceid", deviceId);
                params.put("devicecode", "SPHONE");
                params.put("devicename", Util.getDeviceName());
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                params.put("osname", "ANDROID");
                params.put("osversion", Build.VERSION.RELEASE);
                params.put("appname", "ST");
                // appversion is only added when package info was found.
                if (pInfo != null) {
                    params.put("appversion", pInfo.versionName);
                }
                String appCode = Util.getToken();
                String apiEndPoint = String.format("https://pdf.newsapp.example/mobileapi/api/device/login?token=%s", appCode);
                STFoundationKitManager.getInstance(this).sphLogin(apiEndPoint, params, new ILoginCallback() {
                    // The body is parsed as a LoginResponse. One message, matched ignoring case,
                    // opens the subscription dialog; any other non-empty message is shown in the
                    // banner. Stored login info is removed only when parsing does not throw.
                    @Override public void onFailure(NetworkResponse response) {
                        mIsLoginInProcess = false;
                        // A null response is otherwise ignored entirely.
                        if (response != null) {
                            try {
                                Gson gson = new Gson();
                                LoginResponse loginResponse = gson.fromJson(NetworkResponseRequest.parseToString(response),
                                        LoginResponse.class);
                                if (loginResponse != null && !TextUtils.isEmpty(loginResponse.getMessage())) {
                                    // Compared as whole text, so a message with different wording
                                    // falls through to the banner.
                                    if (loginResponse.getMessage().equalsIgnoreCase("You have not subscribed to this service.")) {
                                        showSubscribeMsgAlert();
                                    } else {
                                        showMessageView(loginResponse.getMessage(), true);
                                    }
                                }
                                Login.removeLoginInfo(LdapLoginActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mIsLoginInProcess = false;
                        }
                    }

                    @Override public void onSuccess(NetworkResponse response) {
                        mIsLoginInProcess = false;
                        if (response != null) {
                            try {
                                Gson gson = new Gson();
                                LoginResponse loginResponse = gson.fromJson(NetworkResponseRequest.parseToString(response),
                                        LoginResponse.class);
                                // The result code is compared ignoring case; any other code leaves
                                // the screen open with no message.
                                if (loginResponse != null && loginResponse.getResultCode().equalsIgnoreCase("OK")) {
                                    // Both values are encrypted with the current decryptKey before
                                    // they are stored, the same key used in onCreate to read them
                                    // back.
                                    String encryptedPwd = AESCrypt.encrypt(decryptKey, _etPassword.getText().toString());
                                    Login.setEncryptedPwd(LdapLoginActivity.this, encryptedPwd);
                                    String encryptedUserName = AESCrypt.encrypt(decryptKey, _etUsername.getText().toString());
                                    Login.setEncryptedUserName(LdapLoginActivity.this, encryptedUserName);
                                    // Stores the login date, the user type and the hashed visitor
                                    // ID from the response in the session cache.
                                    STAppSession.getInstance(LdapLoginActivity.this).cacheValue("logged_in_for_the_day", Util.getLoggedInDate(), true);
                                    STAppSession.getInstance(LdapLoginActivity.this).cacheValue("pref_user_type", loginResponse.getUserType(), true);
                                    STAppSession.getInstance(LdapLoginActivity.this).cacheValue("pref_hashed_userid", loginResponse.getAoVisitorId(), true);
                                    try {
                                        // The key is decoded again and passed to the
                                        // LdapLoginController singleton; if this throws, the login
                                        // still completes below.
                                        decryptKey = new String(Base64.decode(getCredentialsKey(), 0));
                                        LdapLoginController.getInstance().setDecryptKey(decryptKey);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Marks the user as logged in and flags the change on
                                    // LdapLoginController before closing, and the caller receives
                                    // RESULT_OK.
                                    Login.setLoggedIn(LdapLoginActivity.this, true);
                                    LdapLoginController.getInstance().setLoginStatusChanged(true);
                                    finish();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }

                    }
                });
            } else {
                mIsLoginInProcess = false;
            }

        } catch (Exception e) {
            mIsLoginInProcess = false;
            e.printStackTrace();
        }
    }

    /**
     * Posted to the UI thread and skipped when the activity is already finishing. The dialog
     * cannot be cancelled by back or outside taps, so only its three buttons close it.
     */
    private void showSubscribeMsgAlert() {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                if (!isFinishing()) {
                    final Dialog subscribeDailog = new Dialog(LdapLoginActivity.this);
                    subscribeDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    subscribeDailog.setCancelable(false);
                    subscribeDailog.setContentView(R.layout.layout_registered_users);
                    View premium = subscribeDailog.findViewById(R.id.btn_premium);
                    View cancel = subscribeDailog.findViewById(R.id.closeButton);
                    View subscribe = subscribeDailog.findViewById(R.id.btn_subscribe);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            subscribeDailog.dismiss();
                        }
                    });
                    premium.setOnClickListener(new View.OnClickListener() {
                        // Opens WebViewActivity on the premium explanation page and closes the
                        // dialog, leaving the login screen open.
                        @Override public void onClick(View v) {

                            Intent whatsPremiumIntent = new Intent(
                                    LdapLoginActivity.this,
                                    WebViewActivity.class);
                            whatsPremiumIntent
                                    .putExtra("WEB_URL", "http://go.newsapp.example/whatispremium");
                            whatsPremiumIntent
                                    .putExtra("WEB_TITLE", getResources()
                                            .getString(
                                                    R.string.whats_premium_title));
                            startActivity(whatsPremiumIntent);
                            subscribeDailog.dismiss();
                        }
                    });
                    subscribe.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            Intent webIntent = new Intent(LdapLoginActivity.this,
                                    WebViewActivity.class);
                            webIntent.putExtra("WEB_URL",
                                    String.format("https://subscribe.newsapp.example/eshop/?r=products/newsubscriptionpackages&pcode=st&utm_campaign=st_subcription&utm_medium=referral&utm_source=app-st&utm_content=%s&deviceId=%s", "subscribebutton-menu-aphone", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
                            webIntent.putExtra("WEB_TITLE", getString(R.string.app_title));
                            startActivity(webIntent);
                            subscribeDailog.dismiss();
                            // Choosing to subscribe also closes the login screen, which returns
                            // RESULT_OK.
                            finish();
                        }
                    });

                    subscribeDailog.show();
                }
            }
        });
    }

    /**
     * Recolours the field's background tint to mark it as in error or normal; any exception is
     * only logged.
     */
    private void tintView(EditText view, int color) {
        try {
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds tree data (level LOGIN and page name "Login") and custom variables (page name,
     * visitor type, FREE content category, the DMPSingleton ID and ANDROID_ID), then passes them
     * to the app tracker with setData followed by configure. Any JSON or lookup failure is only
     * logged.
     */
    private void trackTag() {
        try {
            JSONObject treeDataObject = new JSONObject();
            treeDataObject.put(AtiHandler.TreeDataKey.LEVEL2.toString(), AtiHandler.Level2.LOGIN.toString());
            treeDataObject.put(AtiHandler.CustomVariables.PAGE_NAME.toString(), "Login");

            JSONObject customVariableObject = new JSONObject();
            customVariableObject.put(AtiHandler.CustomVariables.PAGE_NAME.toString(), "Login")
                    .put(AtiHandler.CustomVariables.VISITOR_CATEGORY.toString(), Login.getVisitorType(this))
                    .put(AtiHandler.CustomVariables.CONTENT_CATEGORY.toString(), AtiHandler.ContentCategory.FREE)
                    .put(AtiHandler.CustomVariables.LOTAME_ID.toString(), DMPSingleton.getInstance().getLotamePID())
                    .put(AtiHandler.CustomVariables.DEVICE_ID.toString(), Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));

            StraitsTimesApp.getTracker().setData(customVariableObject).configure(treeDataObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static {
        // Loads the "keys" native library when the class is initialised, before any call to
        // getCredentialsKey.
        System.loadLibrary("keys");
    }
}
