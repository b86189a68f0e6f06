/*
 * Fetches ad details from the ad endpoint and reports them through java.util.Observable. fetch
 * registers the caller's observer and requests the URL built for the device's screen width. It
 * then copies each JSON field it finds onto the passed Ad and calls updateObservers, which sends a
 * "fetch" Event carrying that Ad, or null when the request throws.
 */
package com.tortalin.st.api.ad;

import android.content.Context;
import android.util.Log;

import com.tortalin.android.api.APIManager;
import com.tortalin.android.api.JSONRequestHandler;
import com.tortalin.android.event.Event;
import com.tortalin.android.util.DeviceUtil;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class AdAPIManager extends Observable {
	private static AdAPIManager singleton = null;
	private APIManager mDefaultManager;
	private Context mContext;

	/**
	 * The first call creates the instance; later calls return it and ignore their context
	 * argument.
	 */
	public static AdAPIManager getInstance(Context context) {
		if (AdAPIManager.singleton == null) {
			AdAPIManager.singleton = new AdAPIManager(context);
		}

		return AdAPIManager.singleton;
	}

	protected AdAPIManager(Context context) {
		this.mDefaultManager = new APIManager(context);
		this.mContext = context;
	}
	
	
	/**
	 * Always returns true before any response arrives, so results come only through observers.
	 * Observable skips an observer that is already registered, but every registered observer gets
	 * every fetch event and must compare the Ad it carries.
	 */
	public boolean fetch(final Ad ad, Observer o) {
		this.addObserver(o);
		
		int screenWidth = DeviceUtil.getScreenWidth(this.mContext);
		
		mDefaultManager.get(ad.getRequestUrlForScreenWidth(screenWidth), new JSONRequestHandler() {
			@Override
			public void onException(Exception e) {
				updateObservers(null);
			}
			
			@Override
			public void after() {
				super.after();
				
				JSONObject jsonObj = this.getResponse();
				
				// A null response sends no event at all, unlike an exception, which sends a null
				// Ad.
				if (jsonObj != null) {
					// Each field has its own try, so a missing key leaves only that setter
					// uncalled and the other fields are still copied.
					try {
						ad.setDoubleClick(jsonObj.getString("URL"));
					} catch (JSONException e) {
						Log.e("Ad API", "parameter(URL) not found");
					}
					
					try {
						ad.setImg(jsonObj.getString("img"));
					} catch (JSONException e) {
						Log.e("Ad API", "parameter(img) not found");
					}
					
					try {
						ad.setCall(jsonObj.getInt("call"));
					} catch (JSONException e) {
						Log.d("Ad API", "parameter(call) not found");
					}
					
					try {
						ad.setPos(jsonObj.getInt("pos"));
					} catch (JSONException e) {
						Log.d("Ad API", "parameter(pos) not found");
					}
					
					try {
						ad.setHeight(jsonObj.getInt("height"));
					} catch (JSONException e) {
						Log.d("Ad API", "parameter(height) not found");
					}
					
					try {
						ad.setLaunchUrl(jsonObj.getString("launch_URL"));
					} catch (JSONException e) {
						Log.d("Ad API", "parameter(launch_URL) not found");
					}
					
					try {
						ad.setTel(jsonObj.getString("tel"));
					} catch (JSONException e) {
						Log.d("Ad API", "parameter(tel) not found");
					}
					
					updateObservers(ad);
				}
			}
		});
		
		return true;
	}

	protected void updateObservers(Ad ad) {
		// notifyObservers does nothing unless the changed flag is set first.
		this.setChanged();
		this.notifyObservers(new Event("fetch").withObject(ad));
		this.clearChanged();
	}
}
