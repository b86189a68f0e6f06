/*
 * Shows a full-screen image ad loaded from the file path passed in the launching intent, with a
 * skip label and a five-second countdown. Tapping the image sets mClicked and hands an Ad built
 * from the "tel", "click_url" and "launch_url" extras to AdController.launchClick. A background
 * thread counts down and posts label updates through mHandler to the UI thread. The thread
 * finishes the activity when the countdown ends only if the image was not tapped; once tapped, the
 * countdown label is hidden.
 */
package com.tortalin.st.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.tortalin.st.R;
import com.tortalin.st.activity.controller.AdController;
import com.tortalin.st.api.ad.Ad;

public class SplashAdsActivity extends Activity {
	/**
	 * Countdown length in milliseconds; the loop advances in 100 ms steps, so it runs 50 ticks.
	 */
	private final int mAdsTimeout = 5000; 
	private Handler mHandler;
	
	private String mFilePath = null;
	private String mLaunchUrl = null;
	private String mClickUrl = null;
	private String mTel = null;
	private boolean mClicked = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFilePath = getIntent().getStringExtra("filepath");
		mLaunchUrl = getIntent().getStringExtra("launch_url");
		mClickUrl =  getIntent().getStringExtra("click_url");
		mTel =   getIntent().getStringExtra("tel");
		if (mFilePath == null) finish();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash_ads);
		mHandler = new Handler();

		TextView splashAdsSkip = (TextView)findViewById(R.id.splash_ads_skip);
		
		splashAdsSkip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		ImageView iv = (ImageView) findViewById(R.id.ads_imageview);		
		loadAds(iv);
	}

	
	private void loadAds(ImageView iv) {
        Bitmap bmImg = BitmapFactory.decodeFile(mFilePath);
		iv.setBackgroundColor(Color.BLACK);
		iv.setScaleType(ScaleType.FIT_CENTER);
		iv.setClickable(true);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read by the countdown thread and its posted runnables: once true, the label is
				// hidden and the thread's finally no longer finishes the activity.
				mClicked = true;
				Ad ad = new Ad(0, "AdTypeSplash", null, null);
				ad.setTel(mTel);
				ad.setClickUrl(mClickUrl);
				ad.setLaunchUrl(mLaunchUrl);
				AdController.launchClick(ad, SplashAdsActivity.this, mClickUrl);
			}
		});
		iv.setImageBitmap(bmImg);
		
		Thread adThread = new Thread() {
			int wait = 0;

			@Override
			public void run() {

				try {
					super.run();
					while(wait < mAdsTimeout) {
						// Whole seconds left, rounded up plus one: wait 0 gives 5000/1000+1 = 6,
						// wait 100 gives 4900/1000+1 = 5, wait 4900 gives 1.
						final String seconds = String.valueOf((mAdsTimeout-wait)/1000 + 1);
						// The label is changed through the handler created in onCreate, so the
						// view is touched on the UI thread rather than on this one.
						mHandler.post(new Runnable() {
							public void run() {
								TextView splashAdsCountdown = (TextView)findViewById(R.id.splash_ads_countdown);
								if (!mClicked) {
									splashAdsCountdown.setText(seconds);
								} else {
									splashAdsCountdown.setVisibility(View.GONE);
								}
							}
						});
						sleep(100);
						wait += 100;
					}
				} catch (Exception e) {
					System.out.println("EXc=" + e);
				} finally {
					// Runs after a normal timeout and after an exception alike, so the ad closes
					// either way unless it was tapped.
					if (!mClicked) {
						finish();
					}
				}
			}
		};
		adThread.start();
	}
	

}
