/*
 * Loads ad images for pager slots and slides each one up into the RelativeLayout registered for
 * its position. loadAd and loadDialogAd store the ad under the position, fetch ad details when no
 * image URL is known, and download the image. AdRequestHandler decodes it into a soft-referenced
 * bitmap keyed by position and posts that position to addViewHandler. The handler then builds a
 * clickable image sized to the screen width and adds it. The fields are protected, so subclasses
 * share the same position-keyed maps.
 */
package com.tortalin.st.activity.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.tortalin.android.api.APIManager;
import com.tortalin.android.api.APIRequest;
import com.tortalin.android.api.data.APIDataLoader;
import com.tortalin.android.api.data.APIDataRequestHandler;
import com.tortalin.android.event.Event;
import com.tortalin.android.util.DeviceUtil;
import com.tortalin.st.api.ad.Ad;
import com.tortalin.st.ui.AspectRatioImageView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class PagerAdController extends AdController{
	protected Activity mActivity = null;
	protected HashMap<Integer, SoftReference<Bitmap>> mAdBitmaps = new HashMap<Integer, SoftReference<Bitmap>>();
	protected HashMap<Integer, Ad> mAds = new HashMap<Integer, Ad>();
	/**
	 * Filled by putLayout; a layout must be registered for a position before its bitmap arrives.
	 */
	protected HashMap<Integer, RelativeLayout> mLayouts = new HashMap<Integer, RelativeLayout>();
	
	protected Handler addViewHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			final int pos = msg.what;
			// The view is built and animated before the bitmap check, so it is discarded when no
			// bitmap is available.
			AspectRatioImageView btn = new AspectRatioImageView(mActivity);
			btn.setBackgroundColor(Color.BLACK);
			btn.setScaleType(ScaleType.FIT_CENTER);
			btn.setClickable(true);
			btn.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					if(mAds.get(pos) != null){
						String clickUrl = mAds.get(pos).getClickUrl();
						//try to launch in app
						if(clickUrl != null && !clickUrl.equals("")){
							launchClick(mAds.get(pos), mActivity, clickUrl);
						}
					}
				}
			});
			//slide animation
			TranslateAnimation animation = new TranslateAnimation(
				    Animation.RELATIVE_TO_PARENT, 0f,Animation.RELATIVE_TO_PARENT, 0f,
				    Animation.RELATIVE_TO_PARENT, 1f,Animation.RELATIVE_TO_PARENT, 0f);
			    animation.setDuration(1000);
			// Starts one parent height below its final place and slides up to it over 1000 ms.
			btn.startAnimation(animation);
			if(mAdBitmaps.containsKey(pos)){
				Bitmap bm = mAdBitmaps.get(pos).get();
				if(bm != null){
					int width = DeviceUtil.getScreenWidth(mActivity);
					double scale = width / (double)bm.getWidth();
					// Height comes from the ad's own height scaled to the screen: an ad height of
					// 50 with a 540-pixel-wide bitmap on a 1080-pixel screen gives 100. A zero
					// result falls back to the bitmap height, then to a value derived from the
					// bitmap width.
					int height = (int) ((int) mAds.get(pos).getHeight() * scale);
					if(height == 0){
						height = (int) ((int) bm.getHeight() * scale);
					}
					if(height == 0){
						height = (int) ((int) bm.getWidth() * 6.4 * scale);
					}
					RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, height);
					btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					btn.setLayoutParams(btnParams);
					if (bm != null){
						btn.setImageBitmap(bm);
					}
					else {
						mAdBitmaps.remove(pos);
					}
					// Adds the image only while the layout holds exactly one child, so repeated
					// messages for a position add it once.
					if(mLayouts.get(pos).getChildCount() == 1){
						mLayouts.get(pos).addView(btn);
					}
				}
			}
		}
	};
	
	public PagerAdController(Activity activity){
		this.mActivity = activity;
	}
	
	public void loadAd(final Ad ad, final int position){
		Log.i("FooterAdController", "Ad loading: " + ad.getType());
		// Stored before any fetch, so a click can find the ad as soon as its view exists.
		mAds.put(position, ad);
		if(ad.getImageUrl() == null){
			ad.fetch(mActivity, new Observer(){
				public void update(Observable observable, Object data) {
					if (data instanceof Event
							&& ((Event) data).getName().equals("fetch")
							&& ((Event) data).data instanceof Ad
							&& (Ad)((Event) data).data == ad){
						if(ad.getImageUrl() != null){
							APIDataLoader dataLoader = new APIDataLoader(mActivity, false);
							dataLoader.load(
								new APIRequest(new APIManager(mActivity),
										ad.getImageUrl(),
										"GET"),
								"ad" + ad.getImageUrl().substring(ad.getImageUrl().lastIndexOf("/")+1),
								new AdRequestHandler(ad, position));
						}
						
						// Stops listening after the first matching fetch event, so later fetches
						// of the same ad do not start another download.
						observable.deleteObserver(this);
					}
				}
			});
		}
		else{
			addViewHandler.sendEmptyMessage(position);
		}
	}
	
	public void loadDialogAd(final String adType, final int position){
		Log.i("FooterAdController", "Ad loading: " + adType);
		// Builds a new ad from the type alone with id 0; its details come from the fetch.
		final Ad ad = new Ad(0, adType, null, null); 
		mAds.put(position, ad);
		if(ad.getImageUrl() == null){
			ad.fetch(mActivity, new Observer(){
				public void update(Observable observable, Object data) {
					// Unlike loadAd, this reacts to any fetch event without comparing the carried
					// ad, and it stays registered after it fires.
					if (data instanceof Event
							&& ((Event) data).getName().equals("fetch")){
						if(ad.getImageUrl() != null){
							APIDataLoader dataLoader = new APIDataLoader(mActivity, false);
							dataLoader.load(
								new APIRequest(new APIManager(mActivity),
										ad.getImageUrl(),
										"GET"),
								"ad" + ad.getImageUrl().substring(ad.getImageUrl().lastIndexOf("/")+1),
								new AdRequestHandler(ad, position));
						}
					}
				}
			});
		}
		else{
			addViewHandler.sendEmptyMessage(position);
		}
	}
	
	public void putLayout(int index, RelativeLayout rl){
		mLayouts.put(index, rl);
	}

	private class AdRequestHandler extends APIDataRequestHandler{
		private Ad mAd = null;
		private int mPosition = -1;

		public AdRequestHandler(Ad ad, int position) {
			super();
			this.mAd = ad;
			this.mPosition = position;
		}

		@Override
		public void onException(Exception e){
			// Only logs; the slot keeps whatever it already shows.
			e.printStackTrace();
		}
		
		@Override
		public void onResponse(File data) {
			Bitmap bm = BitmapFactory.decodeFile(data.getAbsolutePath());
			if (bm != null){
				//cache data path to ad
				mAd.setCachePath(data.getAbsolutePath());
				mAdBitmaps.put(mPosition, new SoftReference<Bitmap>(bm));
				//add view into ui thread
				addViewHandler.sendEmptyMessage(mPosition);
			}
			else {
				data.delete();
			}
		}
	}
}
