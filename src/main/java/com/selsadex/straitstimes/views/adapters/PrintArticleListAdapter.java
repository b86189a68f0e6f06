/*
 * Binds a print-edition article list to a RecyclerView, using one row layout for every position.
 * Each row shows the headline, the print date and time, a dimmed title for articles already read,
 * a thumbnail, an optional inline ad and a click handler that opens the detail screen. Thumbnails
 * come from the network when online and otherwise from a print images folder on external storage
 * that is built from the print date. Inline ads are requested asynchronously by loadAds and stored
 * by unit id in mAdmobView. onBindViewHolder picks them up by position and places none while
 * mAdmobView is null. setList replaces mArticleList and updateList appends to it, and both redraw
 * the whole list.
 */
package com.selsadex.straitstimes.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.Correlator;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.selsadex.cachingmodule.model.Article;
import com.selsadex.cachingmodule.model.PhotoGallery;
import com.selsadex.cachingmodule.model.Section;
import com.selsadex.cachingmodule.model.VideoGallery;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.pdfdownload_st.testjson.FeedConstants;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.ads.AdmobView;
import com.selsadex.straitstimes.ads.AdsHelper;
import com.selsadex.straitstimes.util.AdUtils;
import com.selsadex.straitstimes.util.AtiHandler;
import com.selsadex.straitstimes.views.activities.DetailArticleActivity;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.util.ArrayList;
import java.util.List;

public class PrintArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final String TAG = PrintArticleListAdapter.class.getSimpleName();
	private List<Article> mArticleList = new ArrayList<>();

	private Context mContext;
	private AdmobView mAdmobView;
	/**
	 * This is the exclusive upper bound on positions that may hold an ad; loadAds recomputes it
	 * from the ad count.
	 */
	int maxAdIndex = 25;
	/**
	 * These are the ids of articles already read, loaded from the session cache and checked on
	 * every bind to dim titles.
	 */
	List<String> cachedArticleIds = new ArrayList<>();
	/**
	 * This is the highest position setAnimation has animated so far.
	 */
	int lastPosition = -1;
	private int mSectionId;
	private String mSectionTitle;
	private String mPrintImagesPath;
	private String mPrintDate;
	String mSectionColorCode;
	private Section mSection;
	private String mFolderDate;

	/**
	 * section must be non-null because its id and title are read right away; mSectionColorCode
	 * stays null when the metadata or its color is missing and is then passed as a null extra.
	 */
	public PrintArticleListAdapter(Context context, List<Article> articleList, String printDateString, Section section) {
		mContext = context;
		cachedArticleIds = STAppSession.getInstance(mContext).getCachedList("read_article_ids", String.class);
		mArticleList = articleList;
		mPrintDate = printDateString;
		mFolderDate = Util.getFolderDateFormat(printDateString);
		// The path is external storage, then the root feed folder, then the folder-formatted print
		// date, then the print images folder; offline thumbnails are resolved inside it by file
		// name.
		mPrintImagesPath = Environment.getExternalStorageDirectory() + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_ROOT_FOLDER + FeedConstants.SEPARATOR + mFolderDate + FeedConstants.SEPARATOR + FeedConstants.PRINT_IMAGES_FOLDER;
		mSection = section;
		mSectionId = mSection.getSectionId();
		mSectionTitle = mSection.getTitle();
		if (mSection.getMetaData() != null && mSection.getMetaData().getColor() != null)
			mSectionColorCode = mSection.getMetaData().getColor();
	}

	private void loadAds() {
		try {
			// One Correlator is shared by every ad view built in this call.
			final Correlator correlator = new Correlator();
			if (Util.isNetworkAvailable(mContext) && !TextUtils.isEmpty(mSectionTitle)) {
				int adInlineHeadlineCount = AdsHelper.getInHeadlineCount(mContext);
				// A configured count of 0 falls back to three inline ads.
				if (adInlineHeadlineCount == 0) adInlineHeadlineCount = 3;
				mAdmobView = new AdmobView();
				// With three ads this gives 16, so positions 5, 10 and 15 can hold ads; with five
				// it gives 26, which adds 20 and 25.
				maxAdIndex = adInlineHeadlineCount * 5 + 1;
				for (int index = 0; index < adInlineHeadlineCount; index++) {
					String adKey = null;
					// Each loop index picks one of five unit prefixes; indexes above 4 reuse the
					// first prefix.
					switch (index) {
						case 0:
							adKey = "/YOUR_NETWORK_CODE/YOUR_AD_UNIT/inheadline1/";
							break;
						case 1:
							adKey = "/YOUR_NETWORK_CODE/YOUR_AD_UNIT/inheadline2/";
							break;
						case 2:
							adKey = "/YOUR_NETWORK_CODE/YOUR_AD_UNIT/inheadline3/";
							break;
						case 3:
							adKey = "/YOUR_NETWORK_CODE/YOUR_AD_UNIT/inheadline4/";
							break;
						case 4:
							adKey = "/YOUR_NETWORK_CODE/YOUR_AD_UNIT/inheadline5/";
							break;
						default:
							adKey = "/YOUR_NETWORK_CODE/YOUR_AD_UNIT/inheadline1/";
							break;
					}
					// Each ad view accepts either a 320x50 or a 300x250 creative.
					final PublisherAdView publisherAdView = AdsHelper.generateCorrelatorAdView(mContext, correlator, new AdSize(320, 50), new AdSize(300, 250));
					// The full unit id is the prefix followed by the section title as formatted
					// for ads.
					publisherAdView.setAdUnitId(adKey + AdUtils.getSectionTitleForAd(mSectionTitle));
					publisherAdView.setCorrelator(correlator);
					PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
					publisherAdView.setAdListener(new AdListener() {
						@Override
						public void onAdFailedToLoad(int i) {
							// A failed load is only logged, so its slot in mAdmobView stays empty
							// and the matching row hides its ad area.
							super.onAdFailedToLoad(i);
							Log.d(TAG, "On failed to load Ad:[" + publisherAdView.getAdUnitId() + "]=" + i);
						}

						@Override
						public void onAdLoaded() {
							super.onAdLoaded();
							Log.d(TAG, "Successfully load Ad:[" + publisherAdView.getAdUnitId() + "]");
							// A loaded ad is stored in the slot whose prefix its unit id contains,
							// so the order in which loads finish does not matter.
							if (publisherAdView.getAdUnitId().contains("/YOUR_NETWORK_CODE/YOUR_AD_UNIT/inheadline1/"))
								mAdmobView.setInHeadline1(publisherAdView);
							else if (publisherAdView.getAdUnitId().contains("/YOUR_NETWORK_CODE/YOUR_AD_UNIT/inheadline2/"))
								mAdmobView.setInHeadline2(publisherAdView);
							else if (publisherAdView.getAdUnitId().contains("/YOUR_NETWORK_CODE/YOUR_AD_UNIT/inheadline3/"))
								mAdmobView.setInHeadline3(publisherAdView);
							else if (publisherAdView.getAdUnitId().contains("/YOUR_NETWORK_CODE/YOUR_AD_UNIT/inheadline4/"))
								mAdmobView.setInHeadline4(publisherAdView);
							else if (publisherAdView.getAdUnitId().contains("/YOUR_NETWORK_CODE/YOUR_AD_UNIT/inheadline5/"))
								mAdmobView.setInHeadline5(publisherAdView);
						}
					});
					publisherAdView.loadAd(builder.build());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return mArticleList == null ? 0 : mArticleList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// The first row gets its own type, but onCreateViewHolder ignores viewType, so every row
		// uses the same layout.
		if (position == 0) return 1;
		return 2;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final Article article = mArticleList.get(position);
		ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
		viewHolder.tv_title.setText(article.getHeadline());

		// The time text is taken from index 1 of the split publication date.
		String[] dateStrings = Util.splitDate(article.getPublicationDate());
		Util.getFormattedDateTime(dateStrings, false);
		String printDate = "";
		// A present print date is shown before the time with a separating space; without it only
		// the time is shown.
		if (!TextUtils.isEmpty(mPrintDate)) printDate = Util.getPrintDisplayDate(mPrintDate) + " ";

		String timeText = Util.getFormattedTime(dateStrings[1]);
		viewHolder.tv_publish_time.setText((printDate + timeText));
		// Alpha is set on both branches because holders are recycled and could otherwise keep a
		// previous row's dimming.
		if (cachedArticleIds != null && cachedArticleIds.contains(article.getDocumentId()))
			viewHolder.tv_title.setAlpha(0.5f);
		else viewHolder.tv_title.setAlpha(1f);

		if (Util.isNetworkAvailable(mContext) && mAdmobView != null) {
			// Only nonzero multiples of 5 below maxAdIndex qualify; with the default of 25 these
			// are 5, 10, 15 and 20, but not 25.
			if (position != 0 && (position % 5 == 0) && position < maxAdIndex) {
				PublisherAdView mPublisherAdView = null;
				if (mAdmobView != null) {
					// Positions past 25, which are only reachable with more than five ads, reuse
					// the first slot.
					switch (position) {
						case 5:
							mPublisherAdView = mAdmobView.getInHeadline1();
							break;
						case 10:
							mPublisherAdView = mAdmobView.getInHeadline2();
							break;
						case 15:
							mPublisherAdView = mAdmobView.getInHeadline3();
							break;
						case 20:
							mPublisherAdView = mAdmobView.getInHeadline4();
							break;
						case 25:
							mPublisherAdView = mAdmobView.getInHeadline5();
							break;
						default:
							mPublisherAdView = mAdmobView.getInHeadline1();
							break;
					}
				}
				if (mPublisherAdView != null) {
					// An ad view can have only one parent, so the container is cleared and the ad
					// is detached from any earlier row before it is added here.
					if (viewHolder._layoutAd.getChildCount() > 0) viewHolder._layoutAd.removeAllViews();
					if (mPublisherAdView.getParent() != null)
						((ViewGroup) mPublisherAdView.getParent()).removeViewInLayout(mPublisherAdView);
					viewHolder._layoutAd.addView(mPublisherAdView);
					viewHolder._layoutAd.setVisibility(View.VISIBLE);
				} else viewHolder._layoutAd.setVisibility(View.GONE);
			} else viewHolder._layoutAd.setVisibility(View.GONE);
		} else viewHolder._layoutAd.setVisibility(View.GONE);

		final List<PhotoGallery> galleries = article.getPhotoGalleries();
		// Feature and gallery articles get a light blue background with white text; all other
		// types, including a missing type, get the default colors, which also resets recycled
		// rows.
		if (!TextUtils.isEmpty(article.getDisplayType())) {
			String displayType = article.getDisplayType();
			if (!TextUtils.isEmpty(displayType) && (displayType.equals(
					"feature") || displayType.equals("gallery"))) {
				viewHolder.layout_article_bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.st_light_blue));
				viewHolder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
				viewHolder.tv_publish_time.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
			} else {
				viewHolder.layout_article_bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.article_title_bg));
				viewHolder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.article_list_text_color));
				viewHolder.tv_publish_time.setTextColor(ContextCompat.getColor(mContext, R.color.article_list_text_color));
			}
		} else {
			viewHolder.layout_article_bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.article_title_bg));
			viewHolder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.article_list_text_color));
			viewHolder.tv_publish_time.setTextColor(ContextCompat.getColor(mContext, R.color.article_list_text_color));
		}
		// The first photo gallery's medium image comes first; online it loads from its URL,
		// offline from the local file, and the image area is hidden when neither is available.
		if (galleries != null && !galleries.isEmpty()) {
			PhotoGallery photoGallery = galleries.get(0);
			if (photoGallery.getMedium() != null) {
				String thumbnailImageUrl = photoGallery.getMedium();
				viewHolder.mImageLayout.setVisibility(View.VISIBLE);
				if (Util.isNetworkAvailable(mContext)) viewHolder.iv_thumbnail.setImageURI(Uri.parse(thumbnailImageUrl));
				else if (!TextUtils.isEmpty(photoGallery.getFileName())) {
					Uri uri = Uri.parse("file://" + mPrintImagesPath + FeedConstants.SEPARATOR + photoGallery.getFileName());
					viewHolder.iv_thumbnail.setImageURI(uri);
				} else viewHolder.mImageLayout.setVisibility(View.GONE);
			} else viewHolder.mImageLayout.setVisibility(View.GONE);
		} else {
			// Without photos, the first video's poster is used as the thumbnail, and the image
			// area is hidden when the video list or the poster is empty.
			List<VideoGallery> videoGallery = article.getVideoGalleries();
			if (videoGallery != null && !videoGallery.isEmpty()) {
				if (!TextUtils.isEmpty(videoGallery.get(0).getPoster())) {
					String thumbnailImageUrl = videoGallery.get(0).getPoster();
					if (!TextUtils.isEmpty(thumbnailImageUrl)) {
						try {
							viewHolder.iv_thumbnail.setImageURI(Uri.parse(thumbnailImageUrl));
						} catch (Exception exp) {
							exp.printStackTrace();
						}
						viewHolder.mImageLayout.setVisibility(View.VISIBLE);
					}
				} else viewHolder.mImageLayout.setVisibility(View.GONE);
			} else viewHolder.mImageLayout.setVisibility(View.GONE);
		}
		// The position captured at bind time is sent as the article position, and the article id
		// is read from the list again when the row is clicked.
		viewHolder.row_container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DetailArticleActivity.class);
				intent.putExtra("section_id", mSectionId);
				intent.putExtra("article_position", position);
				intent.putExtra("article_id", mArticleList.get(position).getDocumentId());
				intent.putExtra("section_title", mSectionTitle);
				intent.putExtra("section_color", mSectionColorCode);
				intent.putExtra("print_date", mPrintDate);
				// The level2 extra is always the print edition value for this adapter.
				intent.putExtra("level2", AtiHandler.Level2.PRINT_EDITION.toString());
				mContext.startActivity(intent);
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.article_list_item, parent, false);
		return new ArticleViewHolder(view);
	}

	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
	}

	/**
	 * Every row, including position 0, uses this holder; ad and image areas are shown or hidden
	 * per bind.
	 */
	public static class ArticleViewHolder extends RecyclerView.ViewHolder {

		LinearLayout row_container;
		STTextView tv_title;
		TextView tv_publish_time;
		SimpleDraweeView iv_thumbnail;
		ImageView iv_article_clock;
		LinearLayout ll_article_time_photo;
		View mImageLayout;
		RelativeLayout _layoutAd;
		View item_layout;
		View layout_article_bg;

		public ArticleViewHolder(View view) {
			super(view);
			row_container = (LinearLayout) view.findViewById(R.id.row_container);
			tv_title = (STTextView) view.findViewById(R.id.article_title);
			tv_publish_time = (TextView) view.findViewById(R.id.article_publish_time);
			iv_thumbnail = (SimpleDraweeView) view.findViewById(R.id.article_image);
			iv_article_clock = (ImageView) view.findViewById(R.id.iv_article_clock);
			ll_article_time_photo = (LinearLayout) view.findViewById(R.id.ll_article_time_photo);
			mImageLayout = (View) view.findViewById(R.id.imageLayout);
			_layoutAd = (RelativeLayout) view.findViewById(R.id.layout_ad);
			item_layout = view.findViewById(R.id.layout_item);
			layout_article_bg = view.findViewById(R.id.layout_article_bg);
		}
	}

	private void setAnimation(View viewToAnimate, int position) {
		// lastPosition only grows, so after positions 0 to 6 have been animated, scrolling back to
		// 3 does not animate it again.
		if (position > lastPosition) {
			// If the bound view wasn't previously displayed on screen, it's animated
			Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_up_from_bottom);
			viewToAnimate.startAnimation(animation);
			lastPosition = position;
		}
	}

	public void setList(List<Article> articleList) {
		// A null list is ignored and the current list stays in place.
		if (articleList != null) {
			mArticleList = articleList;
			notifyDataSetChanged();
		}
	}

	public void updateList(List<Article> articleList) {
		if (articleList != null) {
			// The new articles are appended to the same list object that was passed to the
			// constructor or to setList.
			if (mArticleList == null) mArticleList = new ArrayList<>();
			mArticleList.addAll(articleList);
			notifyDataSetChanged();
		}
	}
}
