/*
 * Shows the account settings screen: a header that closes the host activity, a sign-in/sign-out
 * row, a subscription row and a devices row, with divider lines toggled alongside them.
 * onCreateView binds the views and gets the credentials key by Base64-decoding the string returned
 * by the native getCredentialsKey, which the static block's library load makes available. onResume
 * chooses which rows show from the stored login state. onClick routes taps: sign-in opens the
 * login activity, sign-out calls the LDAP logout controller, and the other rows open a web page or
 * the remote logout screen. The logout success callback updates the same views that onResume sets,
 * so the screen matches the new state without waiting for a resume.
 */
package com.selsadex.straitstimes.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import com.google.android.material.snackbar.Snackbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.BaseFragment;
import com.selsadex.straitstimes.common.SingleFragmentActivity;
import com.selsadex.straitstimes.ldap.ILdapLogoutListner;
import com.selsadex.straitstimes.ldap.LdapLoginController;
import com.selsadex.straitstimes.util.AtiHandler;
import com.selsadex.straitstimes.views.activities.LdapLoginActivity;
import com.selsadex.straitstimes.views.activities.WebViewActivity;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.custom.util.Login;
import com.selsadex.straitstimes.views.custom.util.TypefaceHelper;
import com.selsadex.straitstimes.views.custom.util.Util;

public class SettingsAccountFragment extends BaseFragment implements View.OnClickListener {
	private final String TAG = SettingsAccountFragment.class.getSimpleName();
	private View _toolbarView;

	View _toolbarTitleLayout;
	STTextView _toolbarTitle;
	View _rootLayout;
	View _signInView;
	STTextView _articlesAccessText;
	View _remoteLogoutView;
	View _subscriptionView;

	View _lineLogin;
	View _lineSubscription;
	View _lineGroupDevices;

	/**
	 * Implemented in the library loaded by the static block; its result must be Base64 text
	 * because onCreateView decodes it, and a malformed value makes Base64.decode throw during view
	 * creation.
	 */
	public native String getCredentialsKey();
    /**
     * Decoded credentials key, set in onCreateView and passed to Login.getUsername when signing
     * out; it is null until the view has been created.
     */
    String decryptKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_settings_account, container, false);
	    _toolbarView = view.findViewById(R.id.toolbar);
	    _rootLayout = view.findViewById(R.id.settings_account_layout);
	    _toolbarTitleLayout = view.findViewById(R.id.title_layout);
	    _articlesAccessText = (STTextView) view.findViewById(R.id.tv_free_articles);
	    _signInView = view.findViewById(R.id.grp_sign_in);
		_remoteLogoutView = view.findViewById(R.id.grp_devices);
		_toolbarTitle = (STTextView) view.findViewById(R.id.tv_title);
		_subscriptionView = view.findViewById(R.id.grp_account_subscription);
		_lineSubscription = view.findViewById(R.id.line_subscription);
		_lineLogin = view.findViewById(R.id.line_login);
		_lineGroupDevices = view.findViewById(R.id.line_grp_devices);

	    // Key used to decrypt the stored login credentials, supplied by the native library
	    decryptKey = new String(Base64.decode(getCredentialsKey(),Base64.DEFAULT));

	    _toolbarTitle.setText(getResources().getString(R.string.settings_account).toUpperCase());
	    TypefaceHelper.applyFont(getActivity(), "CuratorHeadSTRegular.otf", new TextView[]{_toolbarTitle});
		// The fragment handles all four taps itself and onClick tells them apart by view id, so
		// each id bound here must match a case there.
		_toolbarTitleLayout.setOnClickListener(SettingsAccountFragment.this);
		_signInView.setOnClickListener(SettingsAccountFragment.this);
		view.findViewById(R.id.grp_account_subscription).setOnClickListener(SettingsAccountFragment.this);
		_remoteLogoutView.setOnClickListener(SettingsAccountFragment.this);

	    return view;
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}



	@Override
	public void onResume() {
		super.onResume();
        // The login divider shows in both states, while the other rows swap: signed in shows the
        // devices row and hides subscription, signed out does the reverse. Running this on every
        // resume picks up a sign-in finished in the login activity.
        _lineLogin.setVisibility(View.VISIBLE);
		if (Login.isLoggedIn(getActivity())) {
			((STTextView) _signInView.findViewById(R.id.tv_sign_in)).setText(getResources().getString(R.string.btn_sign_out));
			_remoteLogoutView.setVisibility(View.VISIBLE);
            _lineGroupDevices.setVisibility(View.VISIBLE);
			_subscriptionView.setVisibility(View.GONE);
			_lineSubscription.setVisibility(View.GONE);
		} else {
			((STTextView) _signInView.findViewById(R.id.tv_sign_in)).setText(getResources().getString(R.string.btn_sign_in));
			_subscriptionView.setVisibility(View.VISIBLE);
			_lineSubscription.setVisibility(View.VISIBLE);
			_remoteLogoutView.setVisibility(View.GONE);
            _lineGroupDevices.setVisibility(View.GONE);
		}
	}

	@Override
    public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_layout:
				getActivity().finish();
				break;
			case R.id.grp_sign_in:
				// Sign-out needs a network connection and a non-empty stored username; with an
				// empty username the tap does nothing and no message appears.
				if (Login.isLoggedIn(getActivity())) {
					if (Util.isNetworkAvailable(getActivity())) {
						if (!TextUtils.isEmpty(Login.getUsername(getActivity(), decryptKey))) {
							// The device's ANDROID_ID is sent as the device identifier along with
							// the username.
							logout(Login.getUsername(getActivity(), decryptKey), Settings.Secure.getString(getActivity().getContentResolver(),
									Settings.Secure.ANDROID_ID));
							// The result toast is shown from the logout callbacks. Stored login
							// data is cleared only in the success callback.

						}
					} else {
						showNoInternetMessage();
					}
				} else {
					startActivity(new Intent(getActivity(), LdapLoginActivity.class));
				}
				break;
			case R.id.grp_account_subscription:
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				// The device's ANDROID_ID fills the second placeholder so the page receives the
				// device identifier; the first placeholder gets a fixed content tag.
				String url = String.format("https://www.subscription-shop.example/eshop/?r=products/newsubscriptionpackages&pcode=st&utm_campaign=st_subcription&utm_medium=referral&utm_source=app-st&utm_content=%s&deviceId=%s", "subscribebutton-menu-aphone", Settings.Secure.getString(getActivity().getContentResolver(),
						Settings.Secure.ANDROID_ID));
				// URL and title travel to the web view activity as the WEB_URL and WEB_TITLE
				// extras.
				intent.putExtra("WEB_URL", url);
				intent.putExtra("WEB_TITLE", getString(R.string.app_title));
				startActivity(intent);
				break;
			case R.id.grp_devices:
				// loadRemoteLogoutUI does its own network check before opening anything.
				loadRemoteLogoutUI();
				break;
			default:
				break;
		}

    }


	private void logout(String userName, String deviceId) {
		// On success, stored login info and the logged-in flag are removed, the analytics session
		// is cleared and the rows switch to the signed-out layout. On failure an error toast is
		// shown and nothing else changes, so the screen still offers sign-out.
		LdapLoginController.getInstance().sphLogout(userName, deviceId,new ILdapLogoutListner() {
			@Override
			public void success() {

				// Login data is removed before the views switch, so a later onResume also shows
				// the signed-out layout.
				Login.removeLoginInfo(getActivity());
				Login.removeLoggedIn(getActivity());
				setLoginUI();
				AtiHandler.clearUserSession();
				((STTextView) _signInView.findViewById(R.id.tv_sign_in)).setText(getResources().getString(R.string.btn_sign_in));
				_subscriptionView.setVisibility(View.VISIBLE);
                _lineSubscription.setVisibility(View.VISIBLE);
				_remoteLogoutView.setVisibility(View.GONE);
                _lineGroupDevices.setVisibility(View.GONE);
				Toast.makeText(getActivity(), "Logout successful", Toast.LENGTH_SHORT).show();
			}


			@Override
			public void failure() {
				Toast.makeText(getActivity(), "Logout failed", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Opens RemoteLogoutFragment inside a SingleFragmentActivity when online; offline it shows the
	 * snackbar and starts nothing.
	 */
	private void loadRemoteLogoutUI(){
		if (Util.isNetworkAvailable(getActivity())) {
			final Intent _intent = SingleFragmentActivity.getIntentForFragment(getActivity(),
					RemoteLogoutFragment.class.getName());
			getActivity().startActivity(_intent);
		} else {
			showNoInternetMessage();
		}
	}

    private void setLoginUI() {
        ((STTextView) _signInView.findViewById(R.id.tv_sign_in)).setText(getResources().getString(R.string.btn_sign_in));
    }

    /**
     * Opens the downloaded-issues list in a SingleFragmentActivity with no network check, since
     * that screen reads local folders.
     */
    private void loadDownloadIssuesUI() {
        Intent _intent = SingleFragmentActivity.getIntentForFragment(getActivity(),
                SettingsDownloadIssuesFragment.class.getName());
        getActivity().startActivity(_intent);
    }

    private void showNoInternetMessage() {
        // Snackbar.make throws when it cannot find a suitable parent from the given view, for
        // example once the view is detached; the catch keeps that from crashing the click handler.
        try {
            Snackbar.make(_rootLayout, getString(R.string.offline_text), Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



	static {
		// Runs once when the class is loaded, before any instance exists, so the native
		// getCredentialsKey is bound by the time onCreateView calls it.
		System.loadLibrary("keys");
	}
}
