/*
 * Callbacks NativeAdManager uses to report a native ad load or failure.
 */
package com.selsadex.nativeadsmodule;

public interface NativeAdListener {

	public void onNativeAdFailed(int errorCode);
	public void onNativeAdLoaded();
	
}
