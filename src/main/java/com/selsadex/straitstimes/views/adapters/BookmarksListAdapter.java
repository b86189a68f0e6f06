/*
 * Shows bookmarked articles as swipeable rows and keeps the stored bookmark ids in step when a row
 * is dismissed. onItemDismiss, the ItemTouchHelperAdapter callback, removes the row, tells the
 * listener the remaining count and then deletes the id from STAppSession's
 * "bookmarked_article_ids" list. ItemViewHolder fills each row with the headline, the play button
 * state and a thumbnail from the first photo or video poster. It highlights the row between
 * onItemSelected and onItemClear. update replaces the whole list.
 */
package com.selsadex.straitstimes.views.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selsadex.cachingmodule.model.Article;
import com.selsadex.cachingmodule.model.PhotoGallery;
import com.selsadex.cachingmodule.model.VideoGallery;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.views.custom.swipeview.ItemTouchHelperAdapter;
import com.selsadex.straitstimes.views.custom.swipeview.ItemTouchHelperViewHolder;
import com.selsadex.straitstimes.views.custom.swipeview.OnStartDragListener;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.util.ArrayList;
import java.util.List;

public class BookmarksListAdapter extends RecyclerView.Adapter<BookmarksListAdapter.ItemViewHolder> implements
		ItemTouchHelperAdapter {

	private static final String TAG = BookmarksListAdapter.class.getSimpleName();
	private final OnStartDragListener mDragStartListener;
	private Context mContext;

	List<Article> _articles = new ArrayList<>();

	OnItemClickListener _itemClickListener;

	public BookmarksListAdapter( Context c, OnStartDragListener dragListener ) {
		mDragStartListener = dragListener;
		mContext = c;
	}

	@Override
	public ItemViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_article_normal, parent, false);
		ItemViewHolder itemViewHolder = new ItemViewHolder(view);
		return itemViewHolder;
	}

	@Override
	public void onBindViewHolder( final ItemViewHolder holder, final int position ) {
		// An empty or null list binds nothing, so the holder keeps whatever it showed before.
		if ( _articles != null && _articles.size() > 0 ) {
			holder.setData(_articles.get(position), mContext);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick( View v ) {
					// This is the holder's current adapter position.
					int adapterPosition = holder.getAdapterPosition();
					// NO_POSITION means the row is being removed or rebound, so the click is
					// dropped instead of reporting a stale index.
					if ( _itemClickListener != null && adapterPosition != RecyclerView.NO_POSITION ) {
						_itemClickListener.onClick(adapterPosition, _articles);
					}
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return _articles == null ? 0 : _articles.size();
	}

	/**
	 * The row is removed and notified before the callback, so the count passed to onDismiss
	 * already excludes it; for example, dismissing one of 3 rows reports 2.
	 */
	@Override
	public void onItemDismiss( int position ) {
		Article article = _articles.get(position);
		_articles.remove(position);
		notifyItemRemoved(position);

		if ( _itemClickListener != null ) {
			_itemClickListener.onDismiss(article, _articles.size());
		}

		removeBookmarkPreference(article.getDocumentId());

	}

	/**
	 * Loads the persisted bookmark id list, removes the given id and writes the list back. Any
	 * exception is printed and swallowed.
	 */
	private void removeBookmarkPreference( String id ) {
		try {
			List<String> bookmarksIDs = STAppSession.getInstance(mContext).getCachedList(
					"bookmarked_article_ids", String.class);
			if ( bookmarksIDs == null ) {
				bookmarksIDs = new ArrayList<>();
			}
			// The list is written back only when it was non-empty; if nothing is stored, nothing
			// is written.
			if ( !bookmarksIDs.isEmpty() ) {
				bookmarksIDs.remove(id);
				STAppSession.getInstance(mContext)
						.cacheValue("bookmarked_article_ids", bookmarksIDs, true);
			}
			Log.d("BookmarkTest", "RemoveBookmarks:" + bookmarksIDs);
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	public void setItemClickListener( OnItemClickListener itemClickListener ) {
		this._itemClickListener = itemClickListener;
	}

	public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
		public final SimpleDraweeView _image;
		public final TextView _title;
		public final LinearLayout _llTimePhoto;
		public final View _imageLayout;

		final public ImageView _iv_play_button;
		/**
		 * The layout's original play icon is kept so it can be restored after the no-connection
		 * icon was shown.
		 */
		private final Drawable _playIcon;


		public ItemViewHolder( View itemView ) {
			super(itemView);
			_image = (SimpleDraweeView) itemView.findViewById(R.id.article_image);
			_llTimePhoto = (LinearLayout) itemView.findViewById(R.id.ll_article_time_photo);
			_title = (TextView) itemView.findViewById(R.id.article_title);
			_imageLayout = itemView.findViewById(R.id.imageLayout);
			_iv_play_button = (ImageView) itemView.findViewById(R.id.iv_play_button);
			_playIcon = _iv_play_button.getDrawable();
		}

		public void setData( Article article ) {
			setData(article, null);
		}

		/**
		 * A null article hides the row but keeps its space. A null context skips the network check
		 * and always shows the normal play icon.
		 */
		public void setData( Article article, Context context ) {

			if ( article == null ) {
				itemView.setVisibility(View.INVISIBLE);
				Log.d(TAG, "Try to fill data into view holder but Article is null!!!");
			} else {
				itemView.setVisibility(View.VISIBLE);
				_title.setText("" + article.getHeadline());

				if ( article.getVideoGalleries() != null && article.getVideoGalleries().size() > 0 ) {
					// Video articles show the no-connection icon while offline and the original
					// play icon otherwise.
					if ( context != null && !Util.isNetworkAvailable(context) ) {
						_iv_play_button.setImageResource(R.drawable.video_no_connection);
					} else {
						_iv_play_button.setImageDrawable(_playIcon);
					}
					_iv_play_button.setVisibility(View.VISIBLE);
				} else {
					_iv_play_button.setVisibility(View.GONE);
				}


				List<PhotoGallery> photos = article.getPhotoGalleries();
				// The first photo is preferred. The first video's poster is used only when there
				// are no photos, and the image area is hidden when there is neither.
				if ( photos != null && !photos.isEmpty() ) {
					// Getting the first photo from the list.
					PhotoGallery photo = photos.get(0);
					String response = "";
					if ( !TextUtils.isEmpty(photo.getMedium()) ) {
						response = photo.getMedium();
					} else {
						// A missing medium URL clears the image, so no earlier picture stays shown.
						response = null;
					}

					// Load Image to ImageView
					try {
						_image.setImageURI(response == null ? null : Uri.parse(response));
					} catch ( Exception e ) {
						e.printStackTrace();
					}

					_imageLayout.setVisibility(View.VISIBLE);
				} else {
					List<VideoGallery> videos = article.getVideoGalleries();
					if ( videos != null && !videos.isEmpty() ) {
						// Getting the first video from the list.
						VideoGallery video = videos.get(0);

						String response = "";
						if ( !TextUtils.isEmpty(video.getPoster()) ) {
							response = video.getPoster();
						} else {
							response = null;
						}

						// Load Image to ImageView
						try {
							_image.setImageURI(Uri.parse(response));
						} catch ( Exception e ) {
							e.printStackTrace();
						}
						_imageLayout.setVisibility(View.VISIBLE);
					} else {
						_imageLayout.setVisibility(View.GONE);
					}
				}
			}
		}

		@Override
		public void onItemSelected() {
			itemView.setBackgroundColor(Color.LTGRAY);
		}

		@Override
		public void onItemClear() {
			// Restores the transparent background set aside by onItemSelected once the gesture
			// ends.
			itemView.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	/**
	 * A null list is accepted and yields zero rows.
	 */
	public void update( @Nullable List<Article> articles ) {
		this._articles = articles;
		notifyDataSetChanged();
	}

	public interface OnItemClickListener {
		void onClick( int position, List<Article> articles );

		void onDismiss( Article article, int cartSize );
	}
}
