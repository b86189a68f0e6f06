package com.tortalin.android.api.data;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tortalin.android.api.APIManager;
import com.tortalin.android.api.APIRequest;
import com.tortalin.android.event.Event;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Loads images into ImageViews through an APIDataLoader and remembers each saved file per cache id.
 * A list pauses it while scrolling (loads asked for meanwhile are dropped) and plays it again on
 * idle, which redraws the list. Each finished load is also announced to observers as
 * Event("loadThumbnail") with (view, url, cache id, file path).
 */
public class APIThumbnailLoader extends Observable {
	protected Context mContext;
	protected BaseAdapter mAdapter;
	protected APIDataLoader mThumbnailLoader = null;
	protected boolean mBusy = false;
	private final Map<String, String> mCacheMap = new HashMap<String, String>();
	private final Handler mLoadedHandler = new Handler(Looper.getMainLooper());

	public APIThumbnailLoader(Context context) {
		this(context, null);
	}

	public APIThumbnailLoader(Context context, BaseAdapter adapter) {
		mContext = context;
		mAdapter = adapter;
	}

	public Map<String, String> getCacheMap() {
		return mCacheMap;
	}

	public boolean isBusy() {
		return mBusy;
	}

	public void pause() {
		mBusy = true;
	}

	public void play() {
		mBusy = false;
		if (mAdapter != null) mAdapter.notifyDataSetChanged();
	}

	public void loadThumbnail(ImageView iv, String url, String cacheId) {
		loadThumbnail(-1, iv, url, cacheId);
	}

	public void loadThumbnail(ImageView iv, String url, String cacheId, Observer observer) {
		addObserver(observer);
		loadThumbnail(-1, iv, url, cacheId);
	}

	public void loadThumbnail(final int position, final ImageView iv, final String url, final String cacheId) {
		if (mBusy || url == null) return;
		if (mThumbnailLoader == null) {
			mThumbnailLoader = new APIDataLoader(mContext, false);
		}
		onThumbnailLoading();
		mThumbnailLoader.load(new APIRequest(new APIManager(mContext), url, "GET"), cacheId, new APIDataRequestHandler() {
			@Override
			public void onException(Exception ex) {
				Log.e("APIThumbnailLoader", "Error loading thumbnail: " + cacheId);
			}

			@Override
			public void onResponse(File data) {
				String path = data.getAbsolutePath();
				mCacheMap.put(cacheId, path);
				if (iv != null && isImageViewPositionId(iv, position, cacheId)) {
					iv.setImageURI(Uri.parse(path));
				}
				onThumbnailLoaded(path);
				setChanged();
				notifyObservers(new Event("loadThumbnail").withObjects(iv, url, cacheId, path));
				clearChanged();
			}
		});
	}

	/**
	 * Whether a finished image still belongs to the view; subclasses check recycled list rows.
	 */
	protected boolean isImageViewPositionId(ImageView iv, int position, String cacheId) {
		return true;
	}

	protected void onThumbnailLoading() {
	}

	protected void onThumbnailLoaded(String imageFilePath) {
	}

	protected Handler onThumbnailLoadedHandler() {
		return mLoadedHandler;
	}
}
