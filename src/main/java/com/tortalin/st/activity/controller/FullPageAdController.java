/*
 * Downloads a splash ad image and, once it decodes, opens SplashAdsActivity with the cached file
 * path and the ad's click, launch and phone details. loadSplashAd builds a fresh splash Ad and
 * asks the shared AdAPIManager to fetch its details, then downloads the image. AdRequestHandler
 * checks that the file decodes and posts its path to addViewHandler, which starts the activity.
 */
package com.tortalin.st.activity.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.tortalin.android.api.APIManager;
import com.tortalin.android.api.APIRequest;
import com.tortalin.android.api.data.APIDataLoader;
import com.tortalin.android.api.data.APIDataRequestHandler;
import com.tortalin.android.event.Event;
import com.tortalin.st.activity.SplashAdsActivity;
import com.tortalin.st.api.ad.Ad;
import com.tortalin.st.api.ad.AdAPIManager;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

public class FullPageAdController extends AdController{
	private Activity mActivity = null;
	/**
	 * Replaced by each loadSplashAd call; the handler reads whichever ad is current when the
	 * message arrives.
	 */
	private Ad mAd = null;
	
	private Handler addViewHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if(msg != null && msg.obj instanceof String){
				// An ad without a click URL is downloaded and cached but never shown.
				if(mAd.getClickUrl() != null && !mAd.getClickUrl().equals("")){
					Intent adIntent = new Intent(mActivity, SplashAdsActivity.class);
					adIntent.putExtra("filepath", (String)msg.obj);
					adIntent.putExtra("click_url", mAd.getClickUrl());
					adIntent.putExtra("launch_url", mAd.getLaunchUrl());
					adIntent.putExtra("tel", mAd.getTel());
					mActivity.startActivity(adIntent);
				}
			}
		}
	};
	
	public FullPageAdController(Activity activity){
		this.mActivity = activity;
	}
	
	public void loadSplashAd(){
		mAd = new Ad(0, "AdTypeSplash", null, null);
		final Ad ad = mAd;
		AdAPIManager.getInstance(mActivity).fetch(ad, new Observer(){
			public void update(Observable observable, Object data) {
				// Only the fetch event for this exact Ad instance triggers the download; events
				// for other ads are ignored.
				if (Event.equals(data, "fetch") && ((Event) data).data instanceof Ad && ((Event) data).data == ad){
					if(ad.getImageUrl() != null){
						APIDataLoader dataLoader = new APIDataLoader(mActivity, false);
						dataLoader.load(
							new APIRequest(new APIManager(mActivity),
									ad.getImageUrl(),
									"GET"),
							"ad" + ad.getImageUrl().substring(ad.getImageUrl().lastIndexOf("/")+1),
							new AdRequestHandler(ad));
					}
				}
			}
		});
	}
	
	private class AdRequestHandler extends APIDataRequestHandler{
		private Ad mAd = null;

		public AdRequestHandler(Ad ad) {
			super();
			this.mAd = ad;
		}

		@Override
		public void onException(Exception e){
			// A failed download only logs, so no splash screen is opened.
			e.printStackTrace();
		}
		
		@Override
		public void onResponse(File data) {
			// Decoding only checks that the file is a valid image; the bitmap is not kept, since
			// the activity receives just the path.
			Bitmap bm = BitmapFactory.decodeFile(data.getAbsolutePath());
			if (bm != null){
				//cache data path to ad
				mAd.setCachePath(data.getAbsolutePath());
				//add view into ui thread
				Message msg = new Message();
				msg.obj = data.getAbsolutePath();
				addViewHandler.sendMessage(msg);
			}
			else{
				data.delete();
			}
		}
	}
}
