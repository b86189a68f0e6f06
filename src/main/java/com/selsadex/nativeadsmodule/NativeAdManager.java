/*
 * Keeps at most one loaded ad of each of three native types in a process-wide singleton and loads
 * them through the Google Mobile Ads AdLoader. initialize sets the context, the ad unit tag and
 * the custom template id. Each fetchAd registers one ad type, rotating through custom, content and
 * app install; load callbacks store the ad in that type's field and notify the listener. getAd
 * chooses a stored ad with a second rotating priority, wraps it with its type tag and immediately
 * starts the next fetch. Stored ads are not cleared when they are returned.
 */
package com.selsadex.nativeadsmodule;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

public class NativeAdManager {

	private NativeContentAd mNativeContentAd = null;
	private String nativeAdTag;
	private String customAdId = null;
	private NativeAppInstallAd mNativeAppInstallAd = null;
	private NativeCustomTemplateAd mNativeCustomTemplateAd = null;
	/**
	 * Reset to 0 on every successful load and on each getAd call.
	 */
	private int adFetchFailCount = 0;

	private Context activityContext;
	
	private NativeAdListener mNativeAdListener;

	/**
	 * Created lazily by getInstance and shared by initialize and every caller.
	 */
	private static NativeAdManager instance = null;
	/**
	 * Cycles 1, 2, 3, 1 across getAd calls and selects which stored type is preferred.
	 */
	private int rotatePriorityWhenReturnAdToAvoidAlwaysShowingOneTypeOfAd = 1;
	/**
	 * Cycles 1, 2, 3, 1 across fetchAd calls and selects the single ad type to register.
	 */
	private int rotatePriorityWhenRequestAdToAvoidAlwaysGettingOneTypeOfAd = 1;

	static int MAX_RETRY_COUNT = 5;
	
	
	/**
	 * The first call creates the instance; later calls return that same object.
	 */
	public static NativeAdManager getInstance(){
		if(instance==null){
			instance = new NativeAdManager();
		} 
		return instance;
	}

	/**
	 * Must run before fetchAd, because the loader is built from the context and nativeAdTag stored
	 * here.
	 */
	public static void initialize(Context ctx, String nativeAdTag, String customAdId){
		NativeAdManager.getInstance().setContext(ctx);
		NativeAdManager.getInstance().setNativeAdTag(nativeAdTag);
		NativeAdManager.getInstance().setCustomAdId(customAdId);
	}
	
	public NativeAdManager() {
		mNativeContentAd = null;
		customAdId = null;
		mNativeAppInstallAd = null;
		mNativeCustomTemplateAd = null;
		adFetchFailCount = 0;
		rotatePriorityWhenReturnAdToAvoidAlwaysShowingOneTypeOfAd = 1;
	}

	public NativeAdManager(Context ctx) {
		this.activityContext = ctx;
	}
	
	public void setContext(Context ctx){
		this.activityContext = ctx;
	}
	
	public void setNativeAdTag(String nativeAdTag){
		this.nativeAdTag = nativeAdTag;
	}

	public String getNativeAdTag(){
		return this.nativeAdTag;
	}
	/**
	 * True when any of the three slots holds an ad; for example, only a content ad loaded gives
	 * true.
	 */
	public boolean isNativeAdReadyForDisplay() {
		return !(mNativeContentAd == null && mNativeAppInstallAd == null && mNativeCustomTemplateAd == null);
	}

	/**
	 * A new app install ad overwrites the previous one, resets the fail count and notifies the
	 * listener when one is set.
	 */
	private void requestAppInstallAd(AdLoader.Builder builder) {
		builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
			@Override
			public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
				Log.d("NATIVEAD", "onAppInstallAdLoaded");
				mNativeAppInstallAd = nativeAppInstallAd;
				adFetchFailCount = 0;
				if(mNativeAdListener!=null){
					mNativeAdListener.onNativeAdLoaded();
					}
			}
		});

	}

	private void requestContentAd(AdLoader.Builder builder) {
		builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
			@Override
			public void onContentAdLoaded(NativeContentAd nativeContentAd) {
				Log.d("NATIVEAD", "onContentAdLoaded");
				mNativeContentAd = nativeContentAd;
				adFetchFailCount = 0;
				if(mNativeAdListener!=null){
					mNativeAdListener.onNativeAdLoaded();
					}
				}
		});

	}

	/**
	 * Registers the custom template only when customAdId is non-null; otherwise the fetch on this
	 * rotation step registers no ad type.
	 */
	private void requestCustomAd(AdLoader.Builder builder) {
		if (customAdId != null) {
			builder.forCustomTemplateAd(customAdId,
					new NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener() {
						@Override
						public void onCustomTemplateAdLoaded(NativeCustomTemplateAd nativeCustomTemplateAd) {
							Log.d("NATIVEAD", "onCustomTemplateAdLoaded");
							mNativeCustomTemplateAd = nativeCustomTemplateAd;
							adFetchFailCount = 0;
							
							if(mNativeAdListener!=null){
								mNativeAdListener.onNativeAdLoaded();
							}

						}
					}, null);

		}
	}

	public void fetchAd(){
		fetchAd(activityContext);
	}
	
	/**
	 * Replaces the stored context with the application context, so a context passed in by getAd is
	 * not kept as is.
	 */
	public void fetchAd(Context context) {

		activityContext = context.getApplicationContext();
		
		AdLoader.Builder builder = new AdLoader.Builder(activityContext, this.nativeAdTag);
		Log.d("NATIVEAD", this.nativeAdTag);

		// Worked example: the first call sees 1, requests custom and moves to 2; the second
		// requests content and moves to 3; the third requests app install and resets to 1.
		if (rotatePriorityWhenRequestAdToAvoidAlwaysGettingOneTypeOfAd == 1) {
			Log.d("NATIVEAD", "request content ad first priority");
			rotatePriorityWhenRequestAdToAvoidAlwaysGettingOneTypeOfAd++;
			requestCustomAd(builder);
		} else if (rotatePriorityWhenRequestAdToAvoidAlwaysGettingOneTypeOfAd == 2) {
			Log.d("NATIVEAD", "request app install ad first priority");
			rotatePriorityWhenRequestAdToAvoidAlwaysGettingOneTypeOfAd++;
			requestContentAd(builder);
		} else if (rotatePriorityWhenRequestAdToAvoidAlwaysGettingOneTypeOfAd >= 3) {
			Log.d("NATIVEAD", "request custom ad first priority");
			rotatePriorityWhenRequestAdToAvoidAlwaysGettingOneTypeOfAd = 1;
			requestAppInstallAd(builder);
		}

		// Failures only forward the error code; ads already stored remain available to getAd.
		AdLoader adLoader = builder.withAdListener(new AdListener() {
								@Override
								public void onAdFailedToLoad(int errorCode) {
									Log.d("NATIVEAD", "onAdFailedToLoad: " + errorCode );
									
									if(mNativeAdListener!=null){
										mNativeAdListener.onNativeAdFailed(errorCode);
									}
									
								}
						}).build();

		// Loading is asynchronous; results arrive later through the callbacks registered above.
		adLoader.loadAd(new PublisherAdRequest.Builder().build());

	}

	public void setCustomAdId(String customAdIdTemp){
		customAdId = customAdIdTemp;
	}
	
	public String getCustomAdId(){
		return customAdId;
	}
	
	public AdObjectWithAdTypeInfo getAdObject(){
		return getAd(activityContext);
	}
	
	/**
	 * Returns null when no ad is stored; the rotation counter still advances and a fetch still
	 * starts.
	 */
	public AdObjectWithAdTypeInfo getAd(Context context) {

		AdObjectWithAdTypeInfo adObjectWithAdTypeInfo = null;
		adFetchFailCount = 0;
		activityContext = context;
		
		// Example with content and app install stored but no custom ad: counter 1 returns content,
		// 2 returns content, and 3 returns app install.
		switch(rotatePriorityWhenReturnAdToAvoidAlwaysShowingOneTypeOfAd){
		case 1:
			Log.d("NATIVEAD", "show content ad first priority");
			rotatePriorityWhenReturnAdToAvoidAlwaysShowingOneTypeOfAd ++;
			if (mNativeCustomTemplateAd != null ) {
				adObjectWithAdTypeInfo = new AdObjectWithAdTypeInfo();
				adObjectWithAdTypeInfo.adObject = mNativeCustomTemplateAd;
				adObjectWithAdTypeInfo.adType = AdObjectWithAdTypeInfo.SUPPORTED_AD_TYPES.CUSTOM;
			} else if (mNativeContentAd != null) {
				adObjectWithAdTypeInfo = new AdObjectWithAdTypeInfo();
				adObjectWithAdTypeInfo.adObject = mNativeContentAd;
				adObjectWithAdTypeInfo.adType = AdObjectWithAdTypeInfo.SUPPORTED_AD_TYPES.CONTENT;
			} else if (mNativeAppInstallAd != null) {
				adObjectWithAdTypeInfo = new AdObjectWithAdTypeInfo();
				adObjectWithAdTypeInfo.adObject = mNativeAppInstallAd;
				adObjectWithAdTypeInfo.adType = AdObjectWithAdTypeInfo.SUPPORTED_AD_TYPES.APPINSTALL;
			}
			break;
			
		case 2:
			Log.d("NATIVEAD", "show app install ad first priority");
			rotatePriorityWhenReturnAdToAvoidAlwaysShowingOneTypeOfAd ++;
				
			if(mNativeContentAd != null) {
				adObjectWithAdTypeInfo = new AdObjectWithAdTypeInfo();
				adObjectWithAdTypeInfo.adObject = mNativeContentAd;
				adObjectWithAdTypeInfo.adType = AdObjectWithAdTypeInfo.SUPPORTED_AD_TYPES.CONTENT;
			} else if(mNativeAppInstallAd!=null){
				adObjectWithAdTypeInfo = new AdObjectWithAdTypeInfo();
				adObjectWithAdTypeInfo.adObject = mNativeAppInstallAd;
				adObjectWithAdTypeInfo.adType = AdObjectWithAdTypeInfo.SUPPORTED_AD_TYPES.APPINSTALL;
			} else if(mNativeCustomTemplateAd!=null){
				adObjectWithAdTypeInfo = new AdObjectWithAdTypeInfo();
				adObjectWithAdTypeInfo.adObject = mNativeCustomTemplateAd;
				adObjectWithAdTypeInfo.adType = AdObjectWithAdTypeInfo.SUPPORTED_AD_TYPES.CUSTOM;
			} 
			break;
				
		case 3:
			Log.d("NATIVEAD", "show native ad first priority");
			rotatePriorityWhenReturnAdToAvoidAlwaysShowingOneTypeOfAd = 1;
				
			if (mNativeAppInstallAd != null) {
				adObjectWithAdTypeInfo = new AdObjectWithAdTypeInfo();
				adObjectWithAdTypeInfo.adObject = mNativeAppInstallAd;
				adObjectWithAdTypeInfo.adType = AdObjectWithAdTypeInfo.SUPPORTED_AD_TYPES.APPINSTALL;
			} else if (mNativeCustomTemplateAd != null) {
				adObjectWithAdTypeInfo = new AdObjectWithAdTypeInfo();
				adObjectWithAdTypeInfo.adObject = mNativeCustomTemplateAd;
				adObjectWithAdTypeInfo.adType = AdObjectWithAdTypeInfo.SUPPORTED_AD_TYPES.CUSTOM;
			} else if (mNativeContentAd != null) {
				adObjectWithAdTypeInfo = new AdObjectWithAdTypeInfo();
				adObjectWithAdTypeInfo.adObject = mNativeContentAd;
				adObjectWithAdTypeInfo.adType = AdObjectWithAdTypeInfo.SUPPORTED_AD_TYPES.CONTENT;
			}
			break;
				
		// Any value outside 1 to 3 uses content-first order and resets the counter to 1.
		default:
			Log.d("NATIVEAD", "show native ad default priority");
			rotatePriorityWhenReturnAdToAvoidAlwaysShowingOneTypeOfAd = 1;
				
			if (mNativeContentAd != null) {
				adObjectWithAdTypeInfo = new AdObjectWithAdTypeInfo();
				adObjectWithAdTypeInfo.adObject = mNativeContentAd;
				adObjectWithAdTypeInfo.adType = AdObjectWithAdTypeInfo.SUPPORTED_AD_TYPES.CONTENT;
			} else if (mNativeAppInstallAd != null) {
				adObjectWithAdTypeInfo = new AdObjectWithAdTypeInfo();
				adObjectWithAdTypeInfo.adObject = mNativeAppInstallAd;
				adObjectWithAdTypeInfo.adType = AdObjectWithAdTypeInfo.SUPPORTED_AD_TYPES.APPINSTALL;
			} else if (mNativeCustomTemplateAd != null) {
				adObjectWithAdTypeInfo = new AdObjectWithAdTypeInfo();
				adObjectWithAdTypeInfo.adObject = mNativeCustomTemplateAd;
				adObjectWithAdTypeInfo.adType = AdObjectWithAdTypeInfo.SUPPORTED_AD_TYPES.CUSTOM;
			}
		
		}
		
		//start new request for next ad
		fetchAd(this.activityContext);
		
		// The wrapper is built before the new fetch completes, so the same ad can be returned
		// again until a load callback replaces it.
		return adObjectWithAdTypeInfo;
	}

	/**
	 * Holds a single listener and replaces any earlier one; null is allowed because every callback
	 * checks for it.
	 */
	public void setNativeAdListener(NativeAdListener mNativeAdListener) {
		this.mNativeAdListener= mNativeAdListener;
	}

	public void releaseAdImage(AdObjectWithAdTypeInfo adObjectWithAdTypeInfo) {
	}
}
