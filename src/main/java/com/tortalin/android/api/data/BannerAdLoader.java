/*
 * Puts an ad's image into an ImageView, either reusing a file path remembered for a list position
 * or downloading the image URL through APIDataLoader under the given cache id. Both routes send
 * mHandler a Message whose Bundle holds the path, cache id and position, and whose obj is a
 * ViewHolder. The handler decodes the file, sizes and fades in the view, wires the click and
 * records the path for positions above zero, so later calls skip the download.
 */
package com.tortalin.android.api.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tortalin.android.api.APIManager;
import com.tortalin.android.api.APIRequest;
import com.tortalin.android.util.DeviceUtil;
import com.tortalin.st.activity.controller.AdController;
import com.tortalin.st.api.ad.Ad;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BannerAdLoader extends APIThumbnailLoader{
	/**
	 * Maps a list position to the absolute path of the image last shown there; only mHandler
	 * writes it.
	 */
	private Map <Integer, String> mPositionMap = new HashMap<Integer, String>();
	
	/**
	 * Lets the target view and its ad travel together in Message.obj from the loader to the
	 * handler.
	 */
	class ViewHolder
	{
		public ImageView iv;
		public Ad ad;
		
		public ViewHolder(Ad _ad, ImageView _iv){
			iv = _iv;
			ad = _ad;
		}
	}
	
	public BannerAdLoader(Context context, @SuppressWarnings("rawtypes") BaseAdapter adapter){
		super(context, adapter);
	}
	
	public Map<Integer, String> getPositionMap() {
		return mPositionMap;
	}
	
	public void loadThumbnail(final ImageView iv, Ad ad, final String cacheId){
		// -1 marks no position, so the map is neither read nor written for this call.
		loadThumbnail( -1, iv, ad, cacheId);
	}

	public void loadThumbnail(final int position, final ImageView iv, final Ad ad, final String cacheId){
		// Only positions above zero use the map. The default -1 and position 0 always download.
		// The bundle here carries the "position", so the handler calls onAdLoaded with the
		// real position and updates the map.
		if (position > 0 && mPositionMap.containsKey(position))
		{
			Bundle b = new Bundle();
			b.putString("url", ad.getImageUrl());
			b.putString("filepath", mPositionMap.get(position));
			b.putString("cacheId", cacheId);
			b.putInt("position", position);
			
			Message msg = new Message();
			msg.setData(b);
			msg.obj = new ViewHolder(ad, iv);
			
			onThumbnailLoadedHandler().sendMessage(msg);
		}
		else
		{
			if(!mBusy){
				String url = ad.getImageUrl();
				if(mThumbnailLoader == null){
					mThumbnailLoader = new APIDataLoader(mContext, false);
				}
				// onThumbnailLoading runs before each download starts.
				if(!mBusy){
					onThumbnailLoading();
					mThumbnailLoader.load(new APIRequest(new APIManager(mContext), url, "GET"), cacheId, new APIDataRequestHandler(){
						@Override
						public void onException(Exception ex) {
							// A failed download is only logged; no message reaches the handler and
							// the view is left unchanged.
							Log.e("APIThumbnailLoader", "Error loading thumbnail: " + cacheId);
						}
						@Override
						public void onResponse(File file) {
							Bundle b = new Bundle();
							b.putString("filepath", file.getAbsolutePath());
							b.putString("cacheId", cacheId);
							b.putInt("position", position);
							
							Message msg = new Message();
							msg.setData(b);
							msg.obj = new ViewHolder(ad, iv);
							
							onThumbnailLoadedHandler().sendMessage(msg);
						}
					});
				}
			}
		}
	}
	
	@Override
	protected Handler onThumbnailLoadedHandler()
	{
		// The base handler's result is discarded so every message goes to this class's handler.
		super.onThumbnailLoadedHandler();
		return mHandler;
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages arriving while mBusy is set are dropped, so the image is not shown and the
			// position is not recorded.
			if(!mBusy){
				String filepath = msg.getData().getString("filepath");
				String cacheId = msg.getData().getString("cacheId");
				int position = msg.getData().getInt("position");
				ImageView iv = ((ViewHolder)msg.obj).iv;
				Ad ad = ((ViewHolder)msg.obj).ad;
				try{
					Bitmap bm = android.graphics.BitmapFactory.decodeFile(filepath);
					// A file that does not decode gives a null bitmap, and the message is then
					// ignored.
					if(iv != null && bm != null){
						ad.setCachePath(filepath);
						onThumbnailLoaded(filepath);
						// The default onAdLoaded sets the cache path again, so overrides see it
						// already stored.
						onAdLoaded(ad, position, filepath);
		
						int width = DeviceUtil.getScreenWidth(mContext);
						// Scales to full screen width, keeping the aspect ratio: on a
						// 1080-pixel-wide screen a 540x100 bitmap gives scale 2.0 and height 200.
						double scale = (double)width/bm.getWidth();
						int height = (int)(bm.getHeight()*scale);
						if(height == 0) height = (int)(bm.getHeight()*scale);						
						if(height == 0) height = (int)(bm.getWidth()*6.4*scale); //TODO set your own size from resources
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);	
						iv.setLayoutParams(params);					
						iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
						iv.setImageURI(Uri.parse(filepath));
						iv.setVisibility(View.VISIBLE);
						// The view becomes clickable only when the ad has a non-empty click URL.
						if(ad.getClickUrl() != null && !ad.getClickUrl().equals("")){
							iv.setClickable(true);
							iv.setOnClickListener(new View.OnClickListener(){
								@Override
								public void onClick(View v) {
									AdController.launchClick(ad, mContext, ad.getClickUrl());
								}
							});
						}
		                Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in); 
		                animation.setDuration(500);
		                iv.startAnimation(animation);
						if(position > 0) mPositionMap.put(position, filepath);
					}
				}
				catch(Exception e)
				{
					// Any exception while decoding or setting up the view deletes the image file.
					new File(filepath).delete();
				}
			}
		}
	};
	
	/**
	 * This method is invoked after a thumbnail for the given ad
	 * is fetched and saved from the server
	 * @param ad
	 * @param position
	 * @param filepath
	 */
	protected void onAdLoaded(Ad ad, int position, String filepath){
		ad.setCachePath(filepath);
	}

}
