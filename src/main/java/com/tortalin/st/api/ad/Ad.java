package com.tortalin.st.api.ad;

import android.content.Context;
import android.net.Uri;

import java.util.Observer;

/**
 * One ad slot (type, category, section) and what the ad server answered for it: image, click and
 * launch URLs, phone number, and the path of the saved image.
 */
public class Ad {
	public static final String AD_SERVER = "http://ads-api.example/ad";

	private Long mIndex;
	private String mType;
	private String mCategory;
	private String mSection;
	private String mClickUrl;
	private String mImageUrl;
	private String mLaunchUrl;
	private String mTel;
	private String mCachePath;
	private int mCall;
	private int mPos;
	private int mHeight;

	public Ad(long index, String type, String category, String section) {
		mIndex = index;
		mType = type;
		mCategory = category;
		mSection = section;
	}

	/**
	 * The ad server request for this slot, for a screen of the given width in pixels.
	 */
	public String getRequestUrlForScreenWidth(int width) {
		Uri.Builder b = Uri.parse(AD_SERVER).buildUpon().appendQueryParameter("type", mType)
				.appendQueryParameter("w", String.valueOf(width));
		if (mCategory != null) b.appendQueryParameter("c", mCategory);
		if (mSection != null) b.appendQueryParameter("s", mSection);
		return b.build().toString();
	}

	/**
	 * Asks the ad server for this slot; the observer gets Event("fetch") with this ad (or null on
	 * failure).
	 */
	public void fetch(Context context, Observer observer) {
		AdAPIManager.getInstance(context).fetch(this, observer);
	}

	public Long getIndex() { return mIndex; }

	public String getType() { return mType; }

	public String getCategory() { return mCategory; }

	public String getSection() { return mSection; }

	public String getClickUrl() { return mClickUrl; }

	public void setClickUrl(String url) { mClickUrl = url; }

	/** The server's "URL" field: the click-through address. */
	public void setDoubleClick(String url) { mClickUrl = url; }

	public String getImageUrl() { return mImageUrl; }

	public void setImg(String url) { mImageUrl = url; }

	public String getLaunchUrl() { return mLaunchUrl; }

	public void setLaunchUrl(String url) { mLaunchUrl = url; }

	public String getTel() { return mTel; }

	public void setTel(String tel) { mTel = tel; }

	public String getCachePath() { return mCachePath; }

	public void setCachePath(String path) { mCachePath = path; }

	public int getCall() { return mCall; }

	public void setCall(int call) { mCall = call; }

	public int getPos() { return mPos; }

	public void setPos(int pos) { mPos = pos; }

	public int getHeight() { return mHeight; }

	public void setHeight(int height) { mHeight = height; }
}
