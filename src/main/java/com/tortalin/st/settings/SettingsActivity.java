/*
 * Builds the top settings screen from the settings XML into the shared preference file named by
 * STAppConfig, then attaches click handlers that open sub-screens, compose email or share intents,
 * or drive login. The LOGIN row is a ButtonPreference whose icon, title and summary are redrawn by
 * mAuthListener: AuthController calls it after a login or logout, and onResume calls it directly
 * to match the current authentication state. Exceptions reported to the listener are posted to
 * mExceptionHandler and shown as a toast. onResume and onPause switch AuthController's result
 * dialog on and off around the time the screen is in the foreground.
 */
package com.tortalin.st.settings;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.Toast;

import com.tortalin.android.util.DeviceUtil;
import com.tortalin.android.util.QuickUI;
import com.tortalin.st.R;
import com.tortalin.android.app.AppConfig;
import com.tortalin.st.app.STAppConfig;
import com.tortalin.st.ldap.AuthController;
import com.tortalin.st.ldap.AuthControllerListener;
import com.tortalin.st.ui.ButtonPreference;

import java.util.Calendar;

public class SettingsActivity extends PreferenceActivity {
    /**
     * Created in onCreate and then used by the login row's click handler and by the resume and
     * pause hooks; it stays null until onCreate runs.
     */
    private AuthController mAuthController = null;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs first, ahead of every other STAppConfig use in this class.
		AppConfig.initConfig(new STAppConfig(this));
        mAuthController = new AuthController(this);
		// Must come before addPreferencesFromResource so the inflated preferences read and write
		// this named file rather than the default one.
		getPreferenceManager().setSharedPreferencesName(STAppConfig.PREFERENCES_NAME);
		addPreferencesFromResource(R.xml.settings);
		// Both setup methods look rows up with findPreference, which finds nothing before the XML
		// is inflated, so they must run after it.
		setupLoginbox();
		setupSubPreferences();
	}

	@Override
    protected void onResume() {
        super.onResume();
        
        // Paired with dontDisplayResultDialog in onPause.
        mAuthController.enableDisplayResultDialog();
        
        // Redraws the LOGIN row through the same callbacks AuthController uses, so the row matches
        // the stored authentication state each time the screen comes back.
        if (STAppConfig.getInstance().isAuthenticated()) {
            mAuthListener.onLoginSuccess();
        } else {
            mAuthListener.onLogoutSuccess();
        }
	}

    /**
     * Shared by the login dialog, logout and onResume; the failure callbacks leave the row as it
     * is.
     */
    private AuthControllerListener mAuthListener = new AuthControllerListener() {
        public void onLoginSuccess() {
            // The cast requires the LOGIN row in the settings XML to be a ButtonPreference, and
            // setButtonDrawable relies on its button having been created already.
            ButtonPreference bp = (ButtonPreference)findPreference("LOGIN");
            bp.setButtonDrawable(android.R.drawable.ic_menu_preferences);
            // The title joins the logged-in string, one space and the user name from STAppConfig.
            bp.setTitle(getString(R.string.loginbox_text_logged_in) + " " + STAppConfig.getInstance().getAuthenticatedUser());
            bp.setSummary(getString(R.string.loginbox_summary_logged_in));
        }
        
        public void onLoginFailed() {
        }

        public void onLogoutFailed() {
        }

        public void onLogoutSuccess() {
            ButtonPreference bp = (ButtonPreference)findPreference("LOGIN");
            // Logged-out state: a lock icon with the plain login title and summary.
            bp.setButtonDrawable(android.R.drawable.ic_lock_lock);
            bp.setTitle(getString(R.string.loginbox_text));
            bp.setSummary(getString(R.string.loginbox_summary));
        }

        // The error travels as Message.obj to mExceptionHandler, which handles it on the thread
        // that built the handler.
        public void onException(Exception error) {
            Message msg = new Message();
            msg.obj = error;
            mExceptionHandler.sendMessage(msg); 
        }
    };

    /**
     * Built during the activity's field initialisation, so it is bound to that thread's looper; it
     * shows the exception message in a toast prefixed with "Error: ".
     */
    private Handler mExceptionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Exception e = (Exception)msg.obj;
            QuickUI.toast(SettingsActivity.this, "Error: " + e.getMessage());
        }
    };
    
	private void setupLoginbox() {
        findPreference("LOGIN").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                // When logged in, offer the account screen or logout; otherwise open the
                // authentication dialog. Either way the result comes back through mAuthListener.
                if (STAppConfig.getInstance().isAuthenticated()) {
                     new AlertDialog.Builder(SettingsActivity.this)
                        .setMessage("Alert")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton("View Account", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(SettingsActivity.this, AccountSettingsActivity.class));
                            }
                        })
                        .setNegativeButton("Log Out", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The logout result returns through mAuthListener, which resets
                                // the row to its locked look.
                                mAuthController.logout(mAuthListener);
                            }
                        })
                        .show();
                } else {
                    mAuthController.showAuthenticationDialog(mAuthListener);
                }
                
                // Returning true marks the click as handled.
                return true;
            }
        });
	}

	/**
	 * Each row is fetched by key, so a key missing from the XML gives null here and fails when its
	 * listener is set.
	 */
	private void setupSubPreferences() {
		findPreference("NEWS").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				// Every sub-screen row opens its own activity and returns true to mark the click
				// handled.
				startActivity(new Intent(SettingsActivity.this, NewsSettingsActivity.class));
				return true;
			}
        });
	
		findPreference("KEYWORDS").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
                startActivity(new Intent(SettingsActivity.this, PushSettingsActivity.class));
				return true;
			}
        });
		findPreference("MARKET").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				startActivity(new Intent(SettingsActivity.this, MarketSettingsActivity.class));
				return true;
			}
        });

		findPreference("WEATHER").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				startActivity(new Intent(SettingsActivity.this, WeatherSettingsActivity.class));
				return true;
			}
        });
	
		findPreference("ADVERTISING_INQUIRY").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				startActivity(new Intent(SettingsActivity.this, AdvertisingInquirySettingsActivity.class));
				return true;
			}
        });
	
		findPreference("SUBSCRIPTION_LOGIN_ISSUE").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {

	              Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	              // The message/rfc822 type narrows the chooser to apps that handle email.
	              emailIntent.setType("message/rfc822");
	              emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"subscriptions@newsdesk.example"});
	              emailIntent.putExtra(android.content.Intent.EXTRA_CC, new String[]{"copy@appteam.example"});
	        	  emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subscription / Login Issues on 'Daily Herald version " + 
	        	         STAppConfig.getInstance().appVersion() + "' App for Android phones");
	        	  // The body lists device model, carrier, time zone ID and device ID to help with
	        	  // the report.
	        	  emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Information below are required to assist us to debug the issue:" +
	        	         "\nDevice model: " + DeviceUtil.getDeviceName() +
	                     "\nCarrier name: " + DeviceUtil.getCarrier(SettingsActivity.this) + 
	                     "\nTimezone: " + Calendar.getInstance().getTimeZone().getID() + 
	        	         "\nDevice ID: " + DeviceUtil.getDeviceId(SettingsActivity.this));
	        	  // If startActivity throws ActivityNotFoundException, a short toast is shown
	        	  // instead of the chooser.
	        	  try {
	        	     startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	        	  } catch (ActivityNotFoundException ex) {
	        	      Toast.makeText(SettingsActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
	        	  }
				return true;
			}
        });
	
		
		findPreference("GENERAL_HELP_BUG_REPORT").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {

	              // Same composition as the subscription handler, with a different recipient and
	              // subject.
	              Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	              emailIntent.setType("message/rfc822");
	              emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@newsdesk.example"});
	              emailIntent.putExtra(android.content.Intent.EXTRA_CC, new String[]{"copy@appteam.example"});
	        	  emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "General Help / Bug Report / Suggestion on 'Daily Herald version " + 
	        	         STAppConfig.getInstance().appVersion() + "' App for Android phones");
	        	  emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Information below are required to assist us to debug the issue:" +
        	         "\nDevice model: " + DeviceUtil.getDeviceName() +
                     "\nCarrier name: " + DeviceUtil.getCarrier(SettingsActivity.this) + 
                     "\nTimezone: " + Calendar.getInstance().getTimeZone().getID() + 
        	         "\nDevice ID: " + DeviceUtil.getDeviceId(SettingsActivity.this));
	        	  try {
	        	     startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	        	  } catch (ActivityNotFoundException ex) {
	        	      Toast.makeText(SettingsActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
	        	  }
				return true;
			}
        });
	
		
		findPreference("ABOUT").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				startActivity(new Intent(SettingsActivity.this, AboutSettingsActivity.class));
				return true;
			}
        });
	
		findPreference("TERMS_OF_USE").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				startActivity(new Intent(SettingsActivity.this, TermsOfUseSettingsActivity.class));
				return true;
			}
        });

		
        findPreference("SHARE_APP").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				// Plain-text share with a fixed subject and message, started without a chooser.
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "DH App recommendation");
				intent.putExtra(android.content.Intent.EXTRA_TEXT,
						"Check out the DH Android app, available in the Google Market\n" +
						" http://www.dailyherald.example/mobile");
				startActivity(intent);

				return true;
			}
        });
	}

    @Override
    public void onPause() {
        // Result dialogs are disabled before the pause; onResume turns them back on.
        mAuthController.dontDisplayResultDialog();
        super.onPause();
    }
}
