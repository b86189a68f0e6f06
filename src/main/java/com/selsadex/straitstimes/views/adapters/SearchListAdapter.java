/*
 * Shows search-result articles as rows with a headline, publication date and time, and a
 * thumbnail. Rows whose document id is in the session's cached "read_article_ids" list are dimmed.
 * That id list is read once in the constructor, so ids added later show only in a new adapter.
 * setList replaces the articles and updateList appends to them; both ignore null and redraw every
 * row. A tap opens DetailArticleActivity with the article id, the section title, a fixed section
 * id and an internal-search level2 tag.
 */
package com.selsadex.straitstimes.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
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
import com.selsadex.straitstimes.util.AtiHandler;
import com.selsadex.straitstimes.views.activities.DetailArticleActivity;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.custom.util.TypefaceHelper;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final String TAG = SearchListAdapter.class.getSimpleName();
	
	private List<Article> mArticleList = new ArrayList<Article>();
	private Context mContext;
	private String mSectionTitle;
	private int mSectionId;
	/**
	 * May be null if the session has no such list; onBindViewHolder checks for null before using
	 * it.
	 */
	List<String> cachedArticleIds = new ArrayList<String>();

	public SearchListAdapter(Context context, List<Article> articles, String sectionTitle) {

		this.mContext = context;
		cachedArticleIds = STAppSession.getInstance(mContext).getCachedList("read_article_ids", String.class);
		mArticleList = articles;
		this.mSectionTitle = sectionTitle;
	}

	@Override
	public int getItemCount() {
		return mArticleList == null ? 0 : mArticleList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 gets type 1 and every other position gets type 2. onCreateViewHolder ignores
		// the type and inflates the same layout for both, so the split only keeps the first row's
		// holders apart from the rest.
		return position == 0 ? 1 : 2;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		final Article article = mArticleList.get(position);
		ArticleViewHolder holder = (ArticleViewHolder) viewHolder;
		
		String title = article.getHeadline();
		holder.tv_title.setText(title);
		// The result must have at least two parts, because element 1 is taken as the time string
		// for the AM/PM form.
		String[] splitedDate = Util.splitDate(article.getPublicationDate());
		String displayTime = Util.getFormattedDateTime(splitedDate, false);
		String amPmTime = Util.getFormattedTime(splitedDate[1]);
		holder.tv_publish_time.setText(displayTime+" "+amPmTime);
		if (article.getHeadline() != null) {
			TypefaceHelper.applyFont(mContext, "CuratorHeadSTRegular.otf", new TextView[] {holder.tv_title});
		}

		
		List<PhotoGallery> photoGalleries = article.getPhotoGalleries();
		// Alpha is set in both branches because holders are recycled; setting it only for read
		// articles would leave a reused row dimmed.
		if (cachedArticleIds!=null && cachedArticleIds.contains((article.getDocumentId()))) {
			holder.item_layout.setAlpha(0.5f);
		} else {
			holder.item_layout.setAlpha(1f);
		}
		// The image area is shown first and hidden below only when no photo or video entry exists.
		// This undoes a GONE left by an earlier binding of the same holder.
		holder.mImageLayout.setVisibility(View.VISIBLE);
		// Photos take priority: if there is any photo, only the first one's medium URL is used and
		// videos are ignored. If that URL is null, the area stays visible with whatever image the
		// holder already had.
		if (photoGalleries != null && !photoGalleries.isEmpty()) {
			if (photoGalleries.get(0).getMedium() != null) {
				String thumbnailUrl = photoGalleries.get(0).getMedium();
				// Parse or load failures are printed and ignored, and the image view is still made
				// visible.
				try {
					holder.iv_thumbnail.setImageURI(Uri.parse(thumbnailUrl));
				} catch (Exception e) {
					e.printStackTrace();
				}
				holder.iv_thumbnail.setVisibility(View.VISIBLE);
			}
		} else {
			List<VideoGallery> videoGalleries = article.getVideoGalleries();
			if (videoGalleries != null && !videoGalleries.isEmpty()) {
				if (videoGalleries.get(0).getPoster() != null) {
					String thumbnailUrl = videoGalleries.get(0).getPoster();
					// An empty poster string still shows the image view, but no new image is set.
					if (!TextUtils.isEmpty(thumbnailUrl)) {
						try {
							holder.iv_thumbnail.setImageURI(Uri.parse(thumbnailUrl));
						} catch (Exception e) {
							e.printStackTrace();
						}
						holder.iv_thumbnail.setVisibility(View.VISIBLE);
					} else {
						holder.iv_thumbnail.setVisibility(View.VISIBLE);
					}
				} else {
					// A first video with no poster hides the whole image area, the same as an
					// article with no media.
					holder.mImageLayout.setVisibility(View.GONE);
				}
			} else {
				holder.mImageLayout.setVisibility(View.GONE);
			}
		}
		holder.row_container.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DetailArticleActivity.class);
				intent.putExtra("level2", AtiHandler.Level2.INTERNAL_SEARCH.toString());
				// The article is read from the current list when the tap happens, not from the one
				// captured at bind time.
				intent.putExtra("article_id", mArticleList.get(position).getDocumentId());
				intent.putExtra("section_title", mSectionTitle);
				// Every search result sends the fixed value 777 here; mSectionId is not used.
				intent.putExtra("section_id", 777);
				mContext.startActivity(intent);
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int id) {
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		View v = layoutInflater.inflate(R.layout.article_list_item, viewGroup, false);
		return new ArticleViewHolder(v);
	}

	public void setList(List<Article> articleList) {
		if (articleList != null) {
			mArticleList = articleList;
			notifyDataSetChanged();
		}
	}
	
	public void updateList(List<Article> list) {
        if (list != null) {
            // The constructor may have stored a null list, so appending starts from a new empty
            // list. Otherwise addAll appends to the same list object the caller passed in.
            if (mArticleList == null ) {
            	mArticleList = new ArrayList<Article>();
            }
            mArticleList.addAll(list);
            notifyDataSetChanged();
        }
    }

	public static class ArticleViewHolder extends RecyclerView.ViewHolder {
		LinearLayout row_container;
		STTextView tv_title;
		TextView tv_publish_time;
		SimpleDraweeView iv_thumbnail;
		ImageView iv_article_clock;
		LinearLayout ll_article_time_photo;
		View mImageLayout;
		View item_layout;

		public ArticleViewHolder(View itemView) {
			super(itemView);

			row_container = (LinearLayout) itemView.findViewById(R.id.row_container);
			tv_title = (STTextView) itemView.findViewById(R.id.article_title);
			tv_publish_time = (TextView) itemView.findViewById(R.id.article_publish_time);
			iv_thumbnail = (SimpleDraweeView) itemView.findViewById(R.id.article_image);
			iv_article_clock = (ImageView) itemView.findViewById(R.id.iv_article_clock);
			ll_article_time_photo = (LinearLayout) itemView.findViewById(R.id.ll_article_time_photo);
			mImageLayout = itemView.findViewById(R.id.imageLayout);
			item_layout = itemView.findViewById(R.id.layout_item);
		}

	}
}
