/*
 * Feeds a GridView with square ImageViews, each a third of the screen width, taking position i
 * from three parallel lists. getView shows a file already in the loader's cache map, or else
 * clears the cell and asks the loader for it. The adapter also listens to scrolling and pauses the
 * loader until the grid is idle, when play() redraws the grid so that cells skipped meanwhile ask
 * again.
 */
package com.tortalin.android.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.tortalin.android.api.data.APIThumbnailLoader;

import java.util.List;

/**
 * A grid of thumbnails: image URLs, one click listener and one cache id per cell. Loading pauses
 * while the grid scrolls.
 */
public class GalleryAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
	private final Context mContext;
	/**
	 * The three lists are read at the same position, so clicks and cacheIds need at least as many
	 * entries as images, whose size is the count.
	 */
	private final List<String> mImages;
	private final List<View.OnClickListener> mClicks;
	private final List<String> mCacheIds;
	private final APIThumbnailLoader mThumbnailLoader;

	public GalleryAdapter(Context context, List<String> images, List<View.OnClickListener> clicks, List<String> cacheIds) {
		mContext = context;
		mImages = images;
		mClicks = clicks;
		mCacheIds = cacheIds;
		// The loader gets this adapter so that its play() can call notifyDataSetChanged.
		mThumbnailLoader = new APIThumbnailLoader(context, this) {
			// A recycled cell is tagged with its latest position; a late image for an earlier one is dropped.
			@Override
			protected boolean isImageViewPositionId(ImageView iv, int position, String cacheId) {
				return Integer.valueOf(position).equals(iv.getTag());
			}
		};
	}

	@Override
	public int getCount() {
		return mImages.size();
	}

	@Override
	public Object getItem(int position) {
		return mImages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled cell only when it is an ImageView; otherwise it builds a new one.
		ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
		// Integer division: a screen 1080 pixels wide gives cells of 360 pixels.
		int size = mContext.getResources().getDisplayMetrics().widthPixels / 3;
		iv.setLayoutParams(new GridView.LayoutParams(size, size));
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv.setOnClickListener(mClicks.get(position));
		// The tag records the cell's current position, and the loader's override compares it when
		// a load finishes. An image for a position this cell has since left is therefore not
		// shown.
		iv.setTag(position);
		String cacheId = mCacheIds.get(position);
		if (mThumbnailLoader.getCacheMap().containsKey(cacheId)) {
			iv.setImageURI(android.net.Uri.parse(mThumbnailLoader.getCacheMap().get(cacheId)));
		} else {
			// Clearing first keeps a recycled cell from showing the previous position's image
			// while its own image loads.
			iv.setImageDrawable(null);
			mThumbnailLoader.loadThumbnail(position, iv, mImages.get(position), cacheId);
		}
		return iv;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) mThumbnailLoader.play();
		else mThumbnailLoader.pause();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
