/*
 * Shows one ad image per swipe slot, filling the whole RelativeLayout registered for that
 * position. loadAd replaces the slot's contents with a centered progress spinner, asks the shared
 * AdAPIManager to fetch the ad, and then downloads its image. AdRequestHandler checks that the
 * file decodes, stores its path on the ad, and posts the ad with its position to addViewHandler.
 * The handler decodes the file again and swaps the spinner for the clickable image. putLayout must
 * be called for a position before loadAd.
 */
package com.tortalin.st.activity.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tortalin.android.api.APIManager;
import com.tortalin.android.api.APIRequest;
import com.tortalin.android.api.data.APIDataLoader;
import com.tortalin.android.api.data.APIDataRequestHandler;
import com.tortalin.android.event.Event;
import com.tortalin.st.api.ad.Ad;
import com.tortalin.st.api.ad.AdAPIManager;

import java.io.File;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class SwipeAdController extends AdController{
	private Activity mActivity;
	/**
	 * Keyed by position; a later loadAd for the same position replaces the entry, and the click
	 * listener reads that entry at click time.
	 */
	public HashMap<Integer, Ad> mAds = new HashMap<Integer, Ad>();

	protected HashMap<Integer, RelativeLayout> mLayouts = new HashMap<Integer, RelativeLayout>();
	
	private Handler addViewHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if(msg != null && msg.obj instanceof Ad){
				final Ad ad = (Ad)msg.obj;
				String filepath = ad.getCachePath();
				final int pos = msg.what;
				RelativeLayout rl = mLayouts.get(msg.what);
				ImageView btn = new ImageView(mActivity);
				// The bitmap is decoded again from the cached path, so the message carries only
				// the ad and its position.
				Bitmap bm = BitmapFactory.decodeFile(filepath);
				if (bm != null) {
					btn.setImageBitmap(bm);
				    btn.setBackgroundColor(Color.BLACK);
					btn.setScaleType(ScaleType.FIT_CENTER);
					btn.setClickable(true);
					// The URL is looked up in mAds at click time, so it follows the ad currently
					// stored for the position, while the captured ad is passed along with it.
					btn.setOnClickListener(new OnClickListener(){
						public void onClick(View v) {
							//try to launch in app
							launchClick(ad, mActivity, mAds.get(pos).getClickUrl());
						}
					});
					RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					btnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					btn.setLayoutParams(btnParams);
					// Removing all views first drops the spinner added by loadAd.
					rl.removeAllViews();
					rl.addView(btn);
				}
				else{
					// A cached file that no longer decodes is deleted, and the spinner stays in
					// place.
					new File(filepath).delete();
				}
			}
		}
	};
	
	public SwipeAdController(Activity activity){
		this.mActivity = activity;
	}
	
	public void loadAd(final Ad ad, final int position){
		mAds.put(position, ad);
		RelativeLayout rl = mLayouts.get(position);
		rl.removeAllViews();
		ProgressBar pb = new ProgressBar(mActivity);
		RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		btnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		pb.setLayoutParams(btnParams);
		rl.addView(pb);
		// Fetches on every call, even when the ad already has an image URL.
		AdAPIManager.getInstance(mActivity).fetch(ad, new Observer(){
			public void update(Observable observable, Object data) {
				if (Event.equals(data, "fetch") && ((Event) data).data instanceof Ad && ((Event) data).data == ad){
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
	
	public void putLayout(int index, RelativeLayout rl){
		mLayouts.put(index, rl);
	}
	
	/**
	 * After clearing, layouts must be registered again before the next loadAd.
	 */
	public void clear(){
		mLayouts.clear();
		mAds.clear();
	}

	private class AdRequestHandler extends APIDataRequestHandler{
		private Ad mAd = null;
		private int mPos = 0;

		public AdRequestHandler(Ad ad, int position) {
			super();
			this.mAd = ad;
			this.mPos = position;
		}

		@Override
		public void onException(Exception e){
			// Only logs, so the slot keeps showing the spinner.
			e.printStackTrace();
		}
		
		@Override
		public void onResponse(File data) {
			Bitmap bm = BitmapFactory.decodeFile(data.getAbsolutePath());
			if (bm != null){
				//cache data path to ad
				mAd.setCachePath(data.getAbsolutePath());
				//add view into ui thread
				Message msg = new Message();
				mAd.setCachePath(data.getAbsolutePath());
				msg.obj = mAd;
				msg.what = mPos;
				addViewHandler.sendMessage(msg);
			}
			else{
				data.delete();
			}
		}
	}
}
