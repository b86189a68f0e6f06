/*
 * Application-wide settings and session state for the news app, built on the base AppConfig
 * preference helpers. The constructor resolves preference keys from string resources into static
 * fields and seeds defaults from the settings XML files, so it must run before any preference
 * getter. defaultParams builds the query parameters shared by every API request, and startupAPI
 * fetches the startup JSON, filling ad settings, edition dates and the account's device list
 * before signalling a Handler. Stored credentials, the authenticated user and the cache are
 * managed here too.
 */
package com.tortalin.st.app;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.tortalin.android.api.APIManager;
import com.tortalin.android.api.APIRequest;
import com.tortalin.android.api.JSONRequestHandler;
import com.tortalin.android.app.AppConfig;
import com.tortalin.android.cache.CacheStore;
import com.tortalin.android.util.DeviceUtil;
import com.tortalin.st.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class STAppConfig extends AppConfig {
	
	public static final String NEWS_SERVER = "https://news-server.example";
	private static String PREF_KEY_USERNAME = "pref_username";
	private static String PREF_KEY_PASSWORD = "pref_password";
	public static String PREFERENCES_NAME = "ST_ANDROID";
	private static String BUNDLE_ID = "com.example.newsreader";
	private static String PLATFORM = "android";
	private static String APP_VERSION = "4.0.7";
	/**
	 * These keys are null until the constructor reads them from resources; a getter called earlier
	 * looks up a null key.
	 */
	private static String PREF_KEY_NEWS_AUTO_REFRESH;
	private static String PREF_KEY_NEWS_THUMBNAIL;
	public static String PREF_KEY_NEWS_MINIMUM_FONT_SIZE;
	/**
	 * Shared by every caller and every request; filled once, then partly rewritten on each
	 * defaultParams call.
	 */
	private static Map<String, String> mDefaultParams = new HashMap<String, String>();
	
	private static String PREF_KEY_MARKET_WIDGET;
	private static String PREF_KEY_MARKET_REGIONAL_INDICES;
	private static String PREF_KEY_MARKET_US_INDICES;
	private static String PREF_KEY_MARKET_TOP_20_INDICES;
	private static String PREF_KEY_WEATHER_WIDGET;
	private static String PREF_KEY_WEATHER_3_DAY_FORECAST;
	private static String PREF_KEY_PUSH_NOTIFICATION;
	
	private String mCacheFolderName = "STAndroid";
	private STAccount mSTAccount = null;
	/**
	 * Starts as the time this object was created until setArchiveDate replaces it.
	 */
	private Date mArchiveDate = new Date();
	private String mAuthenticatedUsername = null;
	private int mAdFreq = 0;
	private int mAdTotal = 0;
	private boolean mIsArchiveDate = false;
	private Date mLatestNewsDate = null;
	private Date mPrintNewsDate = null;
	/**
	 * Raw seconds from the startup response; the Date fields hold the same values converted to
	 * milliseconds.
	 */
	private long mLatestNewsTime = 0;
	private long mPrintNewsTime = 0;
	
	
	/**
	 * Returns the inherited instance field cast to this type, the same as getSTAppConfig.
	 */
	public static STAppConfig getInstance() {
		return getSTAppConfig();
	}	

	
	public STAppConfig(Context context) {
		super(context);
		PREF_KEY_NEWS_AUTO_REFRESH = context.getString(R.string.pref_news_auto_refresh);
		PREF_KEY_NEWS_THUMBNAIL = context.getString(R.string.pref_news_thumbnail);
		PREF_KEY_NEWS_MINIMUM_FONT_SIZE = context.getString(R.string.pref_news_minimum_font_size);
		PREF_KEY_MARKET_WIDGET = context.getString(R.string.pref_market_widget);
		PREF_KEY_MARKET_REGIONAL_INDICES = context.getString(R.string.pref_market_regional_indices);
		PREF_KEY_MARKET_US_INDICES = context.getString(R.string.pref_market_us_indices);
		PREF_KEY_MARKET_TOP_20_INDICES = context.getString(R.string.pref_market_top_20_indices);
		PREF_KEY_WEATHER_WIDGET = context.getString(R.string.pref_weather_widget);
		PREF_KEY_WEATHER_3_DAY_FORECAST = context.getString(R.string.pref_weather_3_day_forecast);
		PREF_KEY_PUSH_NOTIFICATION = context.getString(R.string.pref_push_notification);
		// Each settings XML is applied only when one of its keys has no stored boolean, so values
		// the user has changed are not overwritten on later launches.
		if(getPreferenceBoolean(PREF_KEY_NEWS_AUTO_REFRESH) == null)
			PreferenceManager.setDefaultValues(context, PREFERENCES_NAME, Context.MODE_PRIVATE, R.xml.news_settings, true);
		if(getPreferenceBoolean(PREF_KEY_MARKET_WIDGET) == null)
			PreferenceManager.setDefaultValues(context, PREFERENCES_NAME, Context.MODE_PRIVATE, R.xml.market_settings, true);
		if(getPreferenceBoolean(PREF_KEY_WEATHER_WIDGET) == null)
			PreferenceManager.setDefaultValues(context, PREFERENCES_NAME, Context.MODE_PRIVATE, R.xml.weather_settings, true);
	}
	
	public static STAppConfig getSTAppConfig() {
		return (STAppConfig)instance;
	}
	
    public String appVersion() { return APP_VERSION; }
    
    public String deviceType(){ return PLATFORM; }
    
    public String bundleIdentifier() {	return BUNDLE_ID; }
    
    public String serviceFlag() {return "st2"; }
    
    /**
     * A new Random on each call gives a different value per request, so repeated identical
     * requests still differ.
     */
    public String random() {return String.valueOf(new Random().nextLong()); }
    
    /**
     * An empty stored string is reported as null, so callers only need one check for "no
     * username".
     */
    public String getStoredUsername () {
    	String v = getPreferenceString(PREF_KEY_USERNAME);
        if (v == null || v.length() == 0)
            v = null;
        return v;
    }
    
    public String getStoredPassword () {
    	String v = getPreferenceString(PREF_KEY_PASSWORD);
        if (v == null || v.length() == 0)
            v = null;
        return v;
    }
    
    public void setStoredUsername(String username) {
    	setPreferenceString(PREF_KEY_USERNAME, username);
    }
    
    public void setStoredPassword(String password) {
    	setPreferenceString(PREF_KEY_PASSWORD, password);
    }
    
    public Boolean getNewsAutoRefreshEnabled() {
    	return getPreferenceBoolean(PREF_KEY_NEWS_AUTO_REFRESH);
    }
    
    public void setNewsAutoRefreshEnabled(Boolean enabled) {
    	setPreferenceBoolean(PREF_KEY_NEWS_AUTO_REFRESH, enabled);
    }
    
    public Boolean getNewsThumbnailsEnabled() {
    	return getPreferenceBoolean(PREF_KEY_NEWS_THUMBNAIL);
    }
    
    public void setNewsThumbnailsEnabled(Boolean enabled) {
    	setPreferenceBoolean(PREF_KEY_NEWS_THUMBNAIL, enabled);
    }
    
    public Integer getNewsMinimumFontSize() {
    	String v = getPreferenceString(PREF_KEY_NEWS_MINIMUM_FONT_SIZE);
    	if (v == null)
    		return 14; // the default of news_settings.xml; callers unbox the result
    	return Integer.parseInt(v);
    }
    
    public void setNewsMinimumFontSize(Integer size) {
    	setPreferenceString(PREF_KEY_NEWS_MINIMUM_FONT_SIZE, size == null ? null : String.valueOf(size));
    }
    
    
    /**
     * A missing value is first stored as true, so the result is never null and the default
     * persists.
     */
    public Boolean getPushNotification() {
    	Boolean b = getPreferenceBoolean(PREF_KEY_PUSH_NOTIFICATION);
    	if(b == null)
    		setPushNotification(true);	
    	return getPreferenceBoolean(PREF_KEY_PUSH_NOTIFICATION);
    }
    
    public void setPushNotification(boolean push) {
    	setPreferenceBoolean(PREF_KEY_PUSH_NOTIFICATION, push);
    }
    
    public Boolean getMarketWidgetEnabled() {
    	return getPreferenceBoolean(PREF_KEY_MARKET_WIDGET);
    }
    
    public void setMarketWidgetEnabled(Boolean enabled) {
    	setPreferenceBoolean(PREF_KEY_MARKET_WIDGET, enabled);
    }
    
    public Boolean getMarketRegionalIndicesEnabled() {
    	return getPreferenceBoolean(PREF_KEY_MARKET_REGIONAL_INDICES);
    }
    
    public void setMarketRegionalIndicesEnabled(Boolean enabled) {
    	setPreferenceBoolean(PREF_KEY_MARKET_REGIONAL_INDICES, enabled);
    }
    
    public Boolean getMarketUSIndicesEnabled() {
    	return getPreferenceBoolean(PREF_KEY_MARKET_US_INDICES);
    }
    
    public void setMarketUSIndicesEnabled(Boolean enabled) {
    	setPreferenceBoolean(PREF_KEY_MARKET_US_INDICES, enabled);
    }
    
    public Boolean getMarketTop20IndicesEnabled() {
    	return getPreferenceBoolean(PREF_KEY_MARKET_TOP_20_INDICES);
    }
    
    public void setMarketTop20IndicesEnabled(Boolean enabled) {
    	setPreferenceBoolean(PREF_KEY_MARKET_TOP_20_INDICES, enabled);
    }
    
    public Boolean getWeatherWidgetEnabled() {
    	return getPreferenceBoolean(PREF_KEY_WEATHER_WIDGET);
    }
    
    public void setWeatherWidgetEnabled(Boolean enabled) {
    	setPreferenceBoolean(PREF_KEY_WEATHER_WIDGET, enabled);
    }
    
    public Boolean getWeather3DayForecastEnabled() {
    	return getPreferenceBoolean(PREF_KEY_WEATHER_3_DAY_FORECAST);
    }
    
    public void setWeather3DayForecastEnabled(Boolean enabled) {
    	setPreferenceBoolean(PREF_KEY_WEATHER_3_DAY_FORECAST, enabled);
    }

	public Date getArchiveDate() {
		return mArchiveDate;
	}
	
	public void setArchiveDate(Date date) {
		mArchiveDate = date;
	}
	
	@Override
	public boolean isDevVersion() {
		return false;
	}
	
	@Override
	protected File getCacheFolder(Context context) {
		File cacheDir = context.getCacheDir();
	    // mkdirs recreates the directory if the system removed it.
	    if (!cacheDir.exists()) {
	    	cacheDir.mkdirs();
	    }
	    return cacheDir;
	}
	
	/**
	 * Empties the cache directory and the in-memory CacheStore together, so neither can serve
	 * entries the other no longer has.
	 */
	public void clearCache(Context context) {
	    // Get the main cache directory
		File dir = getCacheFolder(context);
		if (dir.isDirectory()) {
			// Get all the files in the cache directory and loop through, deleting them each
			String[] fileList = dir.list();
			// Only direct entries are deleted; File.delete removes a subdirectory only when it is
			// empty.
			for (int i = 0; i < fileList.length; i++) {
				File f = new File(dir, fileList[i]);
				f.delete();
			}
		}
		// Clear the cache store as well
		CacheStore.getInstance(context).clear();
	}
	
	@Override
	public String getPreferencesName() {
		return PREFERENCES_NAME;
	}

	/**
	 * Created lazily on first use and kept for the life of this object, so startupAPI and callers
	 * share one device list.
	 */
	public STAccount getAccount() {
		if(mSTAccount == null)
			mSTAccount = new STAccount();
		return mSTAccount;
	}
	
    /**
     * Returns the shared static map itself, not a copy; callers that add keys should copy it
     * first, as Device.delete does.
     */
    public static Map<String, String> defaultParams(Context context) {
    	// The device fields are filled only on the first call, while the map is empty; later calls
    	// reuse them.
    	if(mDefaultParams.size() == 0) {
        	String udid = DeviceUtil.getDeviceId(context);
        	// udid falls back in order: DeviceUtil's id, then the Wi-Fi MAC address when a
        	// WifiManager and connection info exist, otherwise ANDROID_ID.
        	if(udid == null) {
        		WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        		if(wm != null && wm.getConnectionInfo() != null) {
        			udid = wm.getConnectionInfo().getMacAddress();
        		} else {
        			udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); 
        		}
        	}
        	
	        mDefaultParams.put("bid", STAppConfig.getSTAppConfig().bundleIdentifier());
	        mDefaultParams.put("carrier", DeviceUtil.getCarrier(context));
	        mDefaultParams.put("device", DeviceUtil.getDevice());
	        mDefaultParams.put("device_name", DeviceUtil.getDeviceName());
	        mDefaultParams.put("mobileCountryCode", DeviceUtil.getMobileCountryCode(context));
	        mDefaultParams.put("mobileNetworkCode", DeviceUtil.getMobileNetworkCode(context));
	        mDefaultParams.put("platform", STAppConfig.getSTAppConfig().deviceType());
	        mDefaultParams.put("udid", udid); 
	        mDefaultParams.put("v", STAppConfig.getSTAppConfig().appVersion());
        }
        
        // Credentials are rechecked on every call, so a login or logout since the previous call
        // adds or removes uuu and ppp.
        if(STAppConfig.getSTAppConfig().getStoredUsername() != null) {
        	mDefaultParams.put("uuu", STAppConfig.getSTAppConfig().getStoredUsername());
        	mDefaultParams.put("ppp", STAppConfig.getSTAppConfig().getStoredPassword());
        } else {
        	mDefaultParams.remove("uuu");
        	mDefaultParams.remove("ppp");
        }
        
        mDefaultParams.put("random", STAppConfig.getSTAppConfig().random());
        return mDefaultParams;
    }


	public boolean isAuthenticated() {
		return mAuthenticatedUsername != null;
	}

	public String getAuthenticatedUser() {
		return mAuthenticatedUsername;
	}


	/**
	 * The String copy constructor throws NullPointerException for a null username; use
	 * clearAuthenticated to log out.
	 */
	public void setAuthenticated(String username) {
		mAuthenticatedUsername = new String(username);
	}
	
	/**
	 * Clears both the in-memory user and the stored credentials, so defaultParams stops sending
	 * uuu and ppp.
	 */
	public void clearAuthenticated() {
		mAuthenticatedUsername = null;
		setStoredPassword(null);
		setStoredUsername(null);
	}
	
	/**
	 * Set here or by startupAPI from the ad_freq and ad_total fields of the startup response.
	 */
	public void setSwipeAdConfig (int adFreq, int adTotal) {
		mAdFreq  = adFreq;
		mAdTotal = adTotal;
	}

	public int getSwipeAdTotal() {
		return mAdTotal;
	}
	
	public int getSwipeAdFreq() {
		return mAdFreq;
	}

	/**
	 * Only changes the flag; the Date kept by setArchiveDate is left as it is.
	 */
	public void clearIsArchiveDate() {
		mIsArchiveDate = false;
	}

	public void setIsArchiveDate() {
		mIsArchiveDate = true;
	}
	
	public boolean isArchiveDate() {
		return mIsArchiveDate;
	}
	
	/**
	 * The device list is cleared before the request is sent, so it stays empty until a successful
	 * response refills it or a failed one leaves it empty.
	 */
	public void startupAPI(Context context, final Handler onFinished) {
		final ArrayList<Device> devices = STAppConfig.getSTAppConfig().getAccount().getDevices();
		devices.clear();

		(new APIRequest(new APIManager(context), STAppConfig.NEWS_SERVER+"/startup", "GET")).
    	 withDefaultParams(STAppConfig.defaultParams(context)).start(new JSONRequestHandler() {

			@Override
			public void onException(Exception e) {
				e.printStackTrace();
				// onFinished may be null; the Handler receives message 0 whether the request
				// succeeds or fails.
				if(onFinished != null)
					onFinished.sendEmptyMessage(0);
			}
			
			@Override
			public void after() {
				super.after();
				// When the response is null, nothing is parsed and no message is sent to
				// onFinished.
				JSONObject obj = getResponse();
				try {
					if(obj != null) {
						// Fields are read in sequence; a missing key throws JSONException and
						// stops parsing, so the fields already set keep their new values while the
						// device list may be partial.
						mAdFreq  = obj.getInt("ad_freq");
						mAdTotal = obj.getInt("ad_total");
						
						mPrintNewsTime = obj.getLong("print_edition_day");
						mLatestNewsTime = obj.getLong("latest_edition_day");
						
						// The server sends seconds since the epoch; multiplying by 1000 gives the
						// milliseconds Date expects, e.g. 86400 becomes 86400000 ms, one day after
						// the epoch.
						Date printNewsDate = new Date((long)obj.getLong("print_edition_day")*1000);
						mPrintNewsDate = printNewsDate;
						Date latestNewsDate = new Date((long)obj.getLong("latest_edition_day")*1000);
						mLatestNewsDate = latestNewsDate;
						JSONArray ds = obj.getJSONArray("devices");		
						// Every device needs all six keys; one missing key throws and skips the
						// rest of the array.
						for(int i = 0; i < ds.length(); i++) {
							JSONObject o = ds.getJSONObject(i);
							Device d = new Device();
							d.id = o.getInt("id");
							d.udid = o.getString("udid");
							d.device_name = o.getString("device_name");
							d.svc = o.getString("svc");
							d.user = o.getString("user");
							d.pword = o.getString("pword");
							devices.add(d);
						}
						if(onFinished != null)
							onFinished.sendEmptyMessage(0);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if(onFinished != null)
						onFinished.sendEmptyMessage(0);
				}
			}
    	 });
	}
	
	/**
	 * Null until a startup response has been parsed.
	 */
	public Date getLatestNewsDate() {
		return mLatestNewsDate;
	}
	
	public Date getPrintNewsDate() {
		return mPrintNewsDate;
	}
	
	public long getPrintNewsTime() {
		return mPrintNewsTime;
	}
	
	public long getLatestNewsTime() {
		return mLatestNewsTime;
	}
}
