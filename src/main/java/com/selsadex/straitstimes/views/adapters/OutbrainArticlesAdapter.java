/*
 * Flattens a list of Outbrain headers, each carrying its own recommendations, into one mixed list
 * that a RecyclerView shows as a header row followed by that header's recommendation rows.
 * getItemViewType chooses the header or the article layout from each element's runtime type, and
 * onBindViewHolder fills the row and, for recommendations, attaches a click handler. A click on a
 * paid recommendation opens the web view screen. A click on any other recommendation first checks
 * the network, then opens the native article screen for URLs on one fixed host and the web view
 * for the rest.
 */
package com.selsadex.straitstimes.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.Outbrain;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.model.OutbrainHeader;
import com.selsadex.straitstimes.views.activities.OutbrainArticleActivity;
import com.selsadex.straitstimes.views.activities.OutbrainWebViewActivity;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.util.ArrayList;
import java.util.List;

public class OutbrainArticlesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final String TAG = OutbrainArticlesAdapter.class.getSimpleName();
	private List<OutbrainHeader> mHeaderList;

	private Context mContext;
	/**
	 * These view type values are only compared with each other and never used as layout ids, so
	 * any two distinct ints would work.
	 */
	private static final int TYPE_HEADER = 999;
	private static final int TYPE_NORMAL = 995;
	/**
	 * Holds headers and recommendations in display order, for example H0, R, R, R, H1, R, R for
	 * two headers with three and two recommendations.
	 */
	private List<Object> mFinalList;
	List<String> cachedArticleIds = new ArrayList<>();
	private String mLevel2;
	private int mSectionId;

	/**
	 * The flattened list is built here, so getItemCount works as soon as the adapter exists;
	 * headerList and each header's recommendation list must be non-null or createFinalList throws.
	 */
	public OutbrainArticlesAdapter(Context context, List<OutbrainHeader> headerList, String level2, int sectionId) {
		mContext = context;
		cachedArticleIds = STAppSession.getInstance(mContext).getCachedList("read_article_ids", String.class);
		this.mHeaderList = headerList;
		mLevel2 = level2;
		mSectionId = sectionId;
		createFinalList();
	}

	/**
	 * With the example above, the result has 7 entries, and positions 0 and 4 are headers.
	 */
	private void createFinalList() {
		mFinalList = new ArrayList<>();
		for (OutbrainHeader header : mHeaderList) {
			mFinalList.add(header);
			List<OBRecommendation> listRecommendation = header.getObRecommendations();
			for (OBRecommendation recommendation : listRecommendation) mFinalList.add(recommendation);
		}
		Log.d("Outbrain", "Adapter FinalList=" + mFinalList.size());
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return mFinalList.size();
	}

	@Override
	public int getItemViewType(int position) {
		Object o = mFinalList.get(position);
		if (o instanceof OutbrainHeader) return TYPE_HEADER;
		else if (o instanceof OBRecommendation) return TYPE_NORMAL;
		// For any other element type the default type from the base class is returned, and
		// onCreateViewHolder gives it the article layout.
		return super.getItemViewType(position);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof HeaderViewHolder) {
			HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
			OutbrainHeader header = (OutbrainHeader) mFinalList.get(position);
			if (!TextUtils.isEmpty(header.getTitle())) {
				viewHolder.tv_title.setText(header.getTitle().toUpperCase());
			}
			// The grey separator lines are shown above every header except the first one; in the
			// example, position 0 hides them and position 4 shows them.
			if (position == 0) viewHolder.tripleLinesGrey.setVisibility(View.GONE);
			else viewHolder.tripleLinesGrey.setVisibility(View.VISIBLE);
		} else {
			ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
			final OBRecommendation obRecommendation = (OBRecommendation) mFinalList.get(position);
			viewHolder.setData(obRecommendation);
			// The listener is set again on every bind, so a recycled holder opens the
			// recommendation it currently shows.
			viewHolder.mRootView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String urlStr = Outbrain.getUrl(obRecommendation);
					if (!obRecommendation.isPaid()) {
						// The formatted URL is built but not used; the plain URL is opened
						String.format("http://pdf.dailypaper.example/mobileapi/api/url/%s?token=%s", urlStr, Util.getToken());
						loadOutbrainDetailView(urlStr);
					} else launchWebView(urlStr);
				}
			});
		}
	}

	/**
	 * Any exception from building or starting the intent is printed and then ignored, so a failed
	 * launch does nothing visible.
	 */
	private void launchWebView(String urlStr) {
		try {
			Intent intent = new Intent(mContext, OutbrainWebViewActivity.class);
			intent.putExtra("WEB_URL", urlStr);
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Only TYPE_HEADER gets the header layout; every other view type is inflated as an article
		// row.
		RecyclerView.ViewHolder viewHolder = null;
		if (viewType == TYPE_HEADER) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.article_header_view, parent, false);
			viewHolder = new HeaderViewHolder(view);
		} else {
			View view = LayoutInflater.from(mContext).inflate(R.layout.article_ob_layout, parent, false);
			viewHolder = new ArticleViewHolder(view);
		}
		return viewHolder;
	}

	public static class HeaderViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_title;
		public Button removeFromHomeButton;
		public View tripleLinesGrey;

		public HeaderViewHolder(View itemView) {
			super(itemView);
			tv_title = (TextView) itemView.findViewById(R.id.tv_title);
			removeFromHomeButton = (Button) itemView.findViewById(R.id.buttonAddHome);
			// Header rows here never offer the add-to-home button, and setTextSize(float) takes
			// its value in scaled pixels.
			removeFromHomeButton.setVisibility(View.GONE);
			tv_title.setTextSize(20f);
			tripleLinesGrey = itemView.findViewById(R.id.triple_lines_grey);
		}
	}

	public class ArticleViewHolder extends RecyclerView.ViewHolder {
		public SimpleDraweeView _image;
		public TextView _title;
		public View _itemLayout, _time;
		public STTextView _date;
		/**
		 * This field initializer runs after super(itemView) returns, so itemView is already set
		 * when the root view is looked up.
		 */
		public View mRootView = itemView.findViewById(R.id.root_view);

		public ArticleViewHolder(View itemView) {
			super(itemView);
			_image = (SimpleDraweeView) itemView.findViewById(R.id.article_image);
			_title = (TextView) itemView.findViewById(R.id.article_title);
			_itemLayout = itemView.findViewById(R.id.layout_item);
			_time = itemView.findViewById(R.id.iv_time);
			_date = (STTextView) itemView.findViewById(R.id.tv_date);
		}

		public void setData(final OBRecommendation obRecommendation) {
			try {
				// A null recommendation keeps the row's space but hides its content.
				if (obRecommendation == null) itemView.setVisibility(View.INVISIBLE);
				else {
					itemView.setVisibility(View.VISIBLE);
					_title.setText("" + obRecommendation.getContent());
					try {
						// A recommendation without a thumbnail gets a null URI, which clears any
						// image left over from a recycled row.
						_image.setImageURI(obRecommendation.getThumbnail() != null ? android.net.Uri.parse(obRecommendation.getThumbnail().getUrl()) : null);
						// Non-paid items show the formatted publish date with the clock icon; paid
						// items show the source name in the same view and hide the clock.
						if (!obRecommendation.isPaid()) {
							_date.setText(Util.convertDateFormat(obRecommendation.getPublishDate()));
							_time.setVisibility(View.VISIBLE);
						} else {
							_date.setText(obRecommendation.getSourceName());
							_time.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void loadOutbrainDetailView(String url) {
		// When offline, only a toast is shown and no screen is opened.
		if (Util.isNetworkAvailable(mContext)) {
			if (url.contains("www.dailypaper.example")) {
				Intent intent = new Intent(mContext, OutbrainArticleActivity.class);
				intent.putExtra("level2", mLevel2);
				intent.putExtra("INTENT_IS_OUTBRAIN_ARTICLE", true);
				intent.putExtra("article_url", url);
				// The same URL is passed as both the article URL and the click URL.
				intent.putExtra("click_url", url);
				intent.putExtra("section_id", mSectionId);
				mContext.startActivity(intent);
			} else launchWebView(url);
		} else
			Toast.makeText(mContext, "Please connect to internet and try again.", Toast.LENGTH_LONG).show();
	}
}
