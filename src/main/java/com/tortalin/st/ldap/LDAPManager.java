/*
 * Talks to the subscriber login and logout endpoints and keeps the resulting credentials and
 * signed-in flag in STAppConfig. login builds a query of account and device parameters, posts it
 * through APIManager, and in the handler's after() turns the response fields into an
 * LDAPLoginStatus. On success it stores the username and password, marks the user authenticated,
 * and queues loadDevices on a Handler. logout mirrors this and clears the stored values when the
 * server returns status 1. loginUsingStoredCredentials and the one-argument logout read those
 * stored values, so they only reach the server after a successful login has saved them.
 */
package com.tortalin.st.ldap;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.tortalin.android.api.APIManager;
import com.tortalin.android.api.JSONRequestHandler;
import com.tortalin.android.util.DeviceUtil;
import com.tortalin.st.app.STAppConfig;

import java.net.URLEncoder;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class LDAPManager {

	/**
	 * Created lazily by getInstance; every instance, including any built with the public
	 * constructor, writes its application context into the static mContext.
	 */
	private static LDAPManager singleton = null;
	protected static Context mContext = null;
	
	// ***** Interfaces *****
	public interface LDAPLoginCompletionListener {
		public void onLDAPLoginCompleted(LDAPLoginStatus theLDAPLoginStatus);
		public void onException(Exception e);
	};
	
	public interface LDAPLogoutCompletionListener {
		public void onLDAPLogoutCompleted(LDAPLogoutStatus theLDAPLogoutStatus);
		public void onException(Exception e);
	};
	
	// ***** Classes *****
	public class NoCredentialException extends Exception {
		private static final long serialVersionUID = -4729509553693757527L;

		public NoCredentialException(String message) {
			super(message);
		}
	}
	
	/**
	 * Bundles a username and password with a fixed service code; the values are set only by the
	 * constructor because the setters are private.
	 */
	public class LDAPLoginFields {
		private String theUsername;
		private String thePassword;
		private String theSvc;
		
		public LDAPLoginFields(String theUsername, String thePassword) {
			this.setTheUsername(theUsername);
			this.setThePassword(thePassword);
			this.setTheSvc("st1");
		}
		
		public String getTheUsername() {
			return theUsername;
		}
		private void setTheUsername(String theUsername) {
			this.theUsername = theUsername;
		}
		public String getThePassword() {
			return thePassword;
		}
		private void setThePassword(String thePassword) {
			this.thePassword = thePassword;
		}
		public String getTheSvc() {
			return theSvc;
		}
		private void setTheSvc(String theSvc) {
			this.theSvc = theSvc;
		}
	}
	
	/**
	 * Result of one login attempt; login's after() sets isAuthenticated to the conjunction of
	 * isActive, inService and not isUserOrPasswordWrong.
	 */
	public class LDAPLoginStatus {
		private Boolean isAuthenticated;
		private Boolean inService;
		private Boolean isActive;
		private Boolean isUserOrPasswordWrong;
		private String theAlertMessage;
		
		/**
		 * Argument order is isAuthenticated, isActive, inService, which differs from the field
		 * order, so callers must pass isActive before inService.
		 */
		public LDAPLoginStatus(
				Boolean isAuthenticated, Boolean isActive, Boolean inService, 
				Boolean isUserOrPasswordWrong, String theAlertMessage) {
			this.setIsActive(isActive);
			this.setIsAuthenticated(isAuthenticated);
			this.setInService(inService);
			this.setIsUserOrPasswordWrong(isUserOrPasswordWrong);
			this.setTheAlertMessage(theAlertMessage);
		}
		
		public Boolean getIsAuthenticated() {
			return isAuthenticated;
		}
		private void setIsAuthenticated(Boolean isAuthenticated) {
			this.isAuthenticated = isAuthenticated;
		}
		public Boolean getInService() {
			return inService;
		}
		private void setInService(Boolean inService) {
			this.inService = inService;
		}
		public Boolean getIsActive() {
			return isActive;
		}
		private void setIsActive(Boolean isActive) {
			this.isActive = isActive;
		}
		public Boolean getIsUserOrPasswordWrong() {
			return isUserOrPasswordWrong;
		}
		private void setIsUserOrPasswordWrong(Boolean isUserOrPasswordWrong) {
			this.isUserOrPasswordWrong = isUserOrPasswordWrong;
		}

		public String getTheAlertMessage() {
			return this.theAlertMessage;
		}

		private void setTheAlertMessage(String theAlertMessage) {
			this.theAlertMessage = theAlertMessage;
		}
	}
	
	/**
	 * login's counterpart for logout: isSuccessful is true only when theStatus is 1, and theStatus
	 * stays -1 when the response had no status.
	 */
	public class LDAPLogoutStatus {
		private Integer theStatus;
		private String theMessage;
		private Boolean isSuccessful;
		
		public LDAPLogoutStatus(Integer theStatus, String theMessage, Boolean isSuccessful) {
			this.setTheStatus(theStatus);
			this.setTheMessage(theMessage);
			this.setIsSuccessful(isSuccessful);
		}

		public Integer getTheStatus() {
			return theStatus;
		}

		private void setTheStatus(Integer theStatus) {
			this.theStatus = theStatus;
		}

		public String getTheMessage() {
			return theMessage;
		}

		private void setTheMessage(String theMessage) {
			this.theMessage = theMessage;
		}

		public Boolean getIsSuccessful() {
			return isSuccessful;
		}

		private void setIsSuccessful(Boolean isSuccessful) {
			this.isSuccessful = isSuccessful;
		}
	}
	
	/**
	 * Sending a message here runs loadDevices on the looper of the thread that created this
	 * LDAPManager rather than inside the network callback.
	 */
	private Handler mLoadDevicesHandler = new Handler() {
		   @Override
			public void handleMessage(Message msg) {
				loadDevices();
			}
		};
	
	/**
	 * Returns the single shared instance, creating it on the first call; later calls ignore their
	 * context argument.
	 */
	public static LDAPManager getInstance(Context context) {
		if(singleton == null) {
			singleton = new LDAPManager(context);
		}
		return singleton;
	}
	
	public LDAPManager(Context pContext) {
		// Keeps the application context, so an Activity passed in is not held by the static field.
		mContext = pContext.getApplicationContext();
	}
	
	public void login(
			final String theUsername, 
			final String thePassword, 
			final LDAPLoginCompletionListener theListener) {
		StringBuilder urlSB = new StringBuilder(
				"https://api.subscriber.example/ldap?v=" + STAppConfig.getInstance().appVersion());
		String udid = DeviceUtil.getDeviceId(mContext); 
		// Device id fallback: the DeviceUtil id, then the Wi-Fi MAC address if a WifiManager and
		// connection info exist, otherwise the secure Android ID.
		if (udid == null) {
			WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
	        if (wm != null && wm.getConnectionInfo() != null)
	            udid = wm.getConnectionInfo().getMacAddress();
	        else
	            udid = Settings.Secure.getString(mContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		}
		
		urlSB.append("&platform=android");
		urlSB.append("&svc=" + STAppConfig.getInstance().serviceFlag());
		urlSB.append("&udid=" + udid);
		// String.valueOf turns a null username or password into the text null, so URLEncoder never
		// receives null.
		urlSB.append("&uuu=" + URLEncoder.encode(String.valueOf(theUsername)));
		urlSB.append("&ppp=" + URLEncoder.encode(String.valueOf(thePassword)));
		urlSB.append("&carrier=" + URLEncoder.encode(DeviceUtil.getCarrier(mContext)));
		urlSB.append("&bid=" + STAppConfig.getInstance().bundleIdentifier());
		urlSB.append("&device=" + DeviceUtil.getDeviceString());
		urlSB.append("&mobileNetworkCode=" + DeviceUtil.getMobileNetworkCode(mContext));
		urlSB.append("&mobileCountryCode=" + DeviceUtil.getMobileCountryCode(mContext));
		urlSB.append("&device_name=" + DeviceUtil.getDeviceString());
		// A random long makes the URL of each request almost certainly differ from the previous
		// one.
		urlSB.append("&random=" + String.valueOf(new Random().nextLong()));
		urlSB.append("&k=");
		// the password is masked in the log
		Log.i("DEBUG", urlSB.toString().replaceAll("&ppp=[^&]*", "&ppp=***"));
		
		// the parameters go in the body of a POST, so the password stays out of the URL
		new APIManager(mContext).post(urlSB.toString(), new JSONRequestHandler() {
			
			@Override
			public void onException(Exception e) {
				theListener.onException(e);
			}
			
			@Override
			public void after() {
				super.after();
				// These defaults treat an absent response, or one missing a field, as a failed
				// login: not active, not in service, credentials wrong.
				Boolean isActive = false;
				Boolean inService = false;
				Boolean isUserOrPasswordWrong = true;
				String theAlertMessage = "";

				JSONObject jsonObj = this.getResponse();
				if(null != jsonObj) {
					try {
						if(jsonObj.has("Service")) {
							// Each field counts as positive only for the case-insensitive text
							// success; any other value leaves it negative.
							inService = jsonObj.getString("Service").equalsIgnoreCase("success") ? true : false;
						}
						
						if(jsonObj.has("Active")) {
							isActive = jsonObj.getString("Active").equalsIgnoreCase("success") ? true : false;
						}
						
						if(jsonObj.has("User-Password")) {
							// Inverted sense: success here means the username and password are not
							// wrong.
							isUserOrPasswordWrong = jsonObj.getString("User-Password").equalsIgnoreCase("success") ? false : true;
						}
						
						if(jsonObj.has("alertMessage")) {
							theAlertMessage = jsonObj.getString("alertMessage");
						}
						
					} catch (JSONException e) {
						// A malformed field stops parsing and reports the exception, so no partial
						// status is delivered.
						theListener.onException(e);
						return;
					}
				}
				
				// Example: Service=success, Active=SUCCESS and User-Password=success give
				// inService true, isActive true and isUserOrPasswordWrong false, so the login
				// succeeds; any missing key keeps its failing default.
				if(isActive && inService && !isUserOrPasswordWrong) {
					Log.d("Login","Login success");
					
					// store our name and password
					STAppConfig.getInstance().setStoredUsername(theUsername);
					STAppConfig.getInstance().setStoredPassword(thePassword);
					// The stored pair is what loginUsingStoredCredentials and the one-argument
					// logout read later.
					STAppConfig.getInstance().setAuthenticated(theUsername);
					// Queued through the Handler rather than called directly, so device loading
					// runs on the Handler's thread.
					mLoadDevicesHandler.sendEmptyMessage(0);
				} else {
					Log.d("Login","Login failed");
				}
				
				// Uses the same conjunction as the check above, so isAuthenticated is true exactly
				// when credentials were just stored.
				LDAPLoginStatus theLDAPLoginStatus = new LDAPLoginStatus(
						isActive && inService && !isUserOrPasswordWrong, isActive, inService, isUserOrPasswordWrong, theAlertMessage
				);
				theListener.onLDAPLoginCompleted(theLDAPLoginStatus);
			}
		});
	}
	
	/**
	 * Like login, but it sends the DeviceUtil id as both udid and device_udid, with no Wi-Fi or
	 * Android ID fallback.
	 */
	public void logout(
			final String theUsername, 
			final String thePassword, 
			final LDAPLogoutCompletionListener theListener) {
		StringBuilder urlSB = new StringBuilder(
				"https://api.subscriber.example/ldap_logout?v=" + STAppConfig.getInstance().appVersion());
		
		urlSB.append("&platform=android");
		urlSB.append("&svc=" + STAppConfig.getInstance().serviceFlag());
		urlSB.append("&udid=" + DeviceUtil.getDeviceId(mContext));
		urlSB.append("&device_udid=" + DeviceUtil.getDeviceId(mContext));
		urlSB.append("&uuu=" + URLEncoder.encode(String.valueOf(theUsername)));
		urlSB.append("&ppp=" + URLEncoder.encode(String.valueOf(thePassword)));
		urlSB.append("&carrier=" + URLEncoder.encode(DeviceUtil.getCarrier(mContext)));
		urlSB.append("&bid=" + STAppConfig.getInstance().bundleIdentifier());
		urlSB.append("&device=" + DeviceUtil.getDeviceString());
		urlSB.append("&mobileNetworkCode=" + DeviceUtil.getMobileNetworkCode(mContext));
		urlSB.append("&mobileCountryCode=" + DeviceUtil.getMobileCountryCode(mContext));
		urlSB.append("&device_name=" + DeviceUtil.getDeviceString());
		urlSB.append("&random=" + String.valueOf(new Random().nextLong()));
		urlSB.append("&k=");
		// the password is masked in the log
		Log.i("DEBUG", urlSB.toString().replaceAll("&ppp=[^&]*", "&ppp=***"));
		
		// the parameters go in the body of a POST, so the password stays out of the URL
		new APIManager(mContext).post(urlSB.toString(), new JSONRequestHandler() {
			
			@Override
			public void onException(Exception e) {
				theListener.onException(e);
			}
			
			@Override
			public void after() {
				super.after();
				
				// Defaults used when the body is null or lacks the keys; status -1 with the
				// record-not-found message counts as failure.
				Integer theStatus = -1;
				String theMessage = "Failed, record does not exist";
				Boolean isSuccessful = false;
				
				JSONObject jsonObj = this.getResponse();
				if(null != jsonObj) {
					try {
						if(jsonObj.has("status")) {
							theStatus = jsonObj.getInt("status");
						}
						
						if(jsonObj.has("message")) {
							theMessage = jsonObj.getString("message");
						}
						
					} catch (JSONException e) {
						// Unlike login, a parse error is only printed; the request still completes
						// with the values read before the error, e.g. a parsed status with the
						// default message.
						e.printStackTrace();
					}
				}
				
				// Only a status of exactly 1 counts as success; 0 or 2, for example, is reported
				// as failure with the server's message.
				isSuccessful = theStatus == 1 ? true : false;
				if (isSuccessful) {
					// clear username and password
					STAppConfig.getInstance().setStoredUsername(null);
					// Clearing the stored pair means a later loginUsingStoredCredentials reports
					// NoCredentialException until the user logs in interactively again.
					STAppConfig.getInstance().setStoredPassword(null);
					STAppConfig.getInstance().clearAuthenticated();
				}
				
				LDAPLogoutStatus theLDAPLogoutStatus = 
					new LDAPManager.LDAPLogoutStatus(
							theStatus,
							theMessage,
							isSuccessful
					);
				
				theListener.onLDAPLogoutCompleted(theLDAPLogoutStatus);
			}
		});
	}
	
	/**
	 * Both stored values must be present; if either is missing, the exception is reported without
	 * any network call.
	 */
	public void loginUsingStoredCredentials(final LDAPLoginCompletionListener theListener) {
		String username = STAppConfig.getInstance().getStoredUsername();
		String password = STAppConfig.getInstance().getStoredPassword();
		
		if (username != null && password != null) {
			this.login(username, password, theListener);
		} else {
			theListener.onException(new LDAPManager.NoCredentialException("No credentials found"));
		}
	}
	
	public void logout(final LDAPLogoutCompletionListener theListener) {
		String username = STAppConfig.getInstance().getStoredUsername();
		String password = STAppConfig.getInstance().getStoredPassword();

		// update to server
		if (username != null && password != null) {
			this.logout(username, password, theListener);
		} else {
			// With nothing to send to the server, the local signed-in flag is cleared before the
			// exception is reported.
			STAppConfig.getInstance().clearAuthenticated();
			theListener.onException(new LDAPManager.NoCredentialException("No credentials found"));
		}
	}
	
	/**
	 * Called through mLoadDevicesHandler after a successful login; passes the application context
	 * and a null second argument to STAppConfig.startupAPI.
	 */
	public void loadDevices() {
		STAppConfig.getInstance().startupAPI(mContext, null);
	}
	
}
