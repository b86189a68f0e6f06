/*
 * Loads banner ad images per slot position and places each one as a full-width, bottom-aligned
 * image inside the RelativeLayout registered for that position. loadAd fetches ad details when the
 * image URL is unknown, then downloads the image. AdRequestHandler decodes it, stores the ad and a
 * soft reference to the bitmap under the position, and posts the position to addViewHandler, which
 * builds the clickable view. All three maps share the same position keys, and putLayout must have
 * been called for a position before its message is handled.
 */
package com.tortalin.st.activity.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView.ScaleType;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tortalin.android.api.APIManager;
import com.tortalin.android.api.APIRequest;
import com.tortalin.android.api.data.APIDataLoader;
import com.tortalin.android.api.data.APIDataRequestHandler;
import com.tortalin.android.event.Event;
import com.tortalin.android.util.DeviceUtil;
import com.tortalin.st.api.ad.Ad;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class BannerAdController extends AdController{
	private Context mContext = null;
	/**
	 * Soft references let the system reclaim decoded bitmaps under memory pressure; a cleared
	 * entry is dropped in handleMessage rather than redrawn.
	 */
	private HashMap<Integer, SoftReference<Bitmap>> mAdBitmaps = new HashMap<Integer, SoftReference<Bitmap>>();
	private HashMap<Integer, Ad> mAds = new HashMap<Integer, Ad>();
	private HashMap<Integer, RelativeLayout> mLayouts = new HashMap<Integer, RelativeLayout>();
	
	/**
	 * Created with the default constructor, so it runs on the looper of the thread that builds the
	 * controller; each message carries only the slot position in what.
	 */
	private Handler addViewHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);

			ImageView btn = new ImageView(mContext);
			btn.setBackgroundColor(Color.BLACK);
			btn.setScaleType(ScaleType.FIT_CENTER);
			btn.setClickable(true);
			final int position = msg.what;
			btn.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					//try to launch in app
					if(mAds.get(position) != null && mAds.get(position).getClickUrl() != null && !mAds.get(position).getClickUrl().equals("")){
						launchClick(mAds.get(position), mContext, mAds.get(position).getClickUrl());
					}
				}
			});
			// A position with no stored bitmap, such as after a failed download, produces no view.
			if(mAdBitmaps.containsKey(msg.what)){
				Bitmap bm = mAdBitmaps.get(msg.what).get();
				if (bm == null) {
					mAdBitmaps.remove(msg.what);
					return;
				}
				int width = DeviceUtil.getScreenWidth(mContext);
				// Scales the bitmap to the screen width and keeps its aspect ratio: a 540x100
				// bitmap on a 1080-pixel-wide screen gives scale 2.0 and height 200.
				double scale = width / (double)bm.getWidth();
				int height = (int) ((int) bm.getHeight() * scale);
				if(height == 0){
					height = (int) ((int) bm.getHeight() * scale);
				}
				if(height == 0){
					height = (int) ((int) bm.getWidth() * 6.4 * scale);
				}
				RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
				btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				btn.setLayoutParams(btnParams);
				if (bm != null){
					btn.setImageBitmap(bm);
				}
				else {
					mAdBitmaps.remove(msg.what);
				}
				// The image is added only while the layout holds exactly one child, so a repeated
				// message for the same position does not stack a second image.
				if(mLayouts.get(msg.what).getChildCount() == 1){
					mLayouts.get(msg.what).addView(btn);
				}
			}
		}
	};
	
	public BannerAdController(Context activity){
		this.mContext = activity;
	}
	
	public void loadAd(final Ad ad, final int position){
		Log.i("FooterAdController", "Ad loading: " + ad.getType());
		if(ad.getImageUrl() == null){
			ad.fetch(mContext, new Observer(){
				public void update(Observable observable, Object data) {
					if (Event.equals(data, "fetch") && ((Event) data).data instanceof Ad && ((Event) data).data == ad){
						if(ad.getImageUrl() != null){
							APIDataLoader dataLoader = new APIDataLoader(mContext, false);
							// The cache name is "ad" plus the last URL path segment, so an image
							// URL ending in /top.png is cached as adtop.png.
							dataLoader.load(
								new APIRequest(new APIManager(mContext),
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
		private int mPosition = 0;

		public AdRequestHandler(Ad ad, int position) {
			super();
			this.mAd = ad;
			this.mPosition = position;
		}

		@Override
		public void onException(Exception e){
			e.printStackTrace();
			// Still posts the position so the handler runs; with no bitmap stored for it, the
			// handler adds nothing.
			addViewHandler.sendEmptyMessage(mPosition);
		}
		
		@Override
		public void onResponse(File data) {
			// Records the ad for the click listener before decoding; an undecodable file is
			// deleted and no message is sent.
			mAds.put(mPosition, mAd);

			Bitmap bm = BitmapFactory.decodeFile(data.getAbsolutePath());
			if (bm != null){
				//cache data path to ad
				mAd.setCachePath(data.getAbsolutePath());
				mAdBitmaps.put(mPosition, new SoftReference<Bitmap>(bm));
				//add view into ui thread
				addViewHandler.sendEmptyMessage(mPosition);
			}
			else{
				data.delete();
			}
		}
	}
}
