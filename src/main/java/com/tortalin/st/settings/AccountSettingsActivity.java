/*
 * Shows the signed-in account as a preference screen backed by the app's named preferences file.
 * The user id and expiry date appear as titles, there is one removable entry per associated
 * device, and there is a log-out action. Log-out and each device removal ask for confirmation
 * first. Log-out goes through an AuthController created in onCreate, and its listener reports the
 * outcome by toast. Device removal calls Device.delete and updates the list from that call's
 * Observer.
 */
package com.tortalin.st.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;

import com.tortalin.android.event.Event;
import com.tortalin.android.util.QuickUI;
import com.tortalin.st.R;
import com.tortalin.st.app.Device;
import com.tortalin.st.app.STAppConfig;
import com.tortalin.st.ldap.AuthController;
import com.tortalin.st.ldap.AuthControllerListener;
import com.tortalin.st.ui.RemoveButtonPreference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

public class AccountSettingsActivity extends PreferenceActivity {

	/**
	 * Created per activity instance in onCreate and null before then, so the log-out handler
	 * relies on onCreate having run.
	 */
	private AuthController mAuthController = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mAuthController = new AuthController(this);
        mAuthController.dontDisplayResultDialog();
        
        // Must come before addPreferencesFromResource so that the inflated preferences read and
        // write the app's named file instead of the default one.
        getPreferenceManager().setSharedPreferencesName(STAppConfig.PREFERENCES_NAME);
        addPreferencesFromResource(R.xml.account_settings);
        
        // Account values are shown as titles rather than summaries; findPreference returns null
        // when the XML lacks a key, which would throw here.
        findPreference("ACCOUNT_ID").setTitle(STAppConfig.getSTAppConfig().getAuthenticatedUser());
        findPreference("ACCOUNT_EXPIRY").setTitle(STAppConfig.getSTAppConfig().getAccount().getExpiryDate());

        // The device category is taken from the inflated XML, so this lookup depends on
        // addPreferencesFromResource having run above.
        PreferenceCategory pc = (PreferenceCategory) findPreference("ACCOUNT_OTHER_DEVICES");
        this.addPreferences(pc, STAppConfig.getSTAppConfig().getAccount().getDevices());
        
        findPreference("ACCOUNT_REMOVE").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				new AlertDialog.Builder(AccountSettingsActivity.this)
				.setMessage("Are you sure to log out?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						// Log-out outcomes reach the user only as toasts, either the exception's
						// message or a fixed success or failure text.
						mAuthController.logout(new AuthControllerListener() {
							
							@Override
							public void onException(Exception e) {
								QuickUI.toast(AccountSettingsActivity.this, e.getMessage());
							}
							
							@Override
							public void onLogoutSuccess() {
								QuickUI.toast(AccountSettingsActivity.this, "Successfully logged out.");
							}
							
							@Override
							public void onLogoutFailed() {
								QuickUI.toast(AccountSettingsActivity.this, "Failed log out, please try again.");
							}
						});
						
						// finish() is called right after logout is called, without waiting for any
						// listener callback.
						finish();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				})
				.show();

		        // Returning true marks the click as handled, so no further default handling runs.
		        return true;
			}
		});
    }
    
    /**
     * Appends one RemoveButtonPreference per device to pc, in list order; an empty list adds
     * nothing, and entries already in the category are kept.
     */
    private void addPreferences(final PreferenceCategory pc, ArrayList<Device> devices) {

    	Iterator<Device> i = devices.iterator();
		
		while (i.hasNext()) {

			final RemoveButtonPreference cb = new RemoveButtonPreference(this);
			// Every entry starts checked, and the No button sets it back to checked, so declining
			// a removal restores the state it was built with.
			cb.setChecked(true);

			// d and cb are final so that each anonymous listener captures its own device and its
			// own entry.
			final Device d = i.next();
			cb.setTitle(d.getName());
			
			cb.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				
				@Override
				public boolean onPreferenceClick(Preference preference) {
					new AlertDialog.Builder(AccountSettingsActivity.this)
					.setMessage("Are you sure to remove " + d.getName() + " from associated account?")
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							d.delete(AccountSettingsActivity.this, new Observer() {
								
								@Override
								public void update(Observable observable, Object data) {
									// The entry leaves the list only after the delete reports success
									// through this observer; a failed delete leaves it checked.
									if (Event.equals(data, "delete")) {
										pc.removePreference(cb);
									} else {
										cb.setChecked(true);
									}
								}
							});
						}
					})
					.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							// Re-checks the entry after the dialog is dismissed, matching the
							// initial state set when it was built.
							cb.setChecked(true);
						}
					})
					.show();

			        return true;
				}
			});
			
			pc.addPreference(cb);
		}
    }
}
