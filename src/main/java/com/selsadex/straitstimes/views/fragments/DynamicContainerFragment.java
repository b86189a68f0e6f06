/*
 * Shows one news section's articles in a four-column grid, grouped under headers by each article's
 * queue group name, with a breaking-news banner above them. The section is packed into the
 * arguments by newInstance and rebuilt from them in onCreate, so the two must be used together.
 * When the fragment becomes the visible page while still on page 1, a 500 ms timer shows the
 * section's cached articles and fetches page 1 from the server when fewer than eight are cached or
 * the section's session marker is gone. Each page of results goes through onArticleSuccess, which
 * builds header groups and half-width cell positions, then rebuilds the adapter's flat list for
 * page 1 or appends to it for later pages. Scrolling to the end requests the next page and
 * pull-to-refresh restarts at page 1; both paths share mCurrentPage, mIsFetchingArticles and
 * isLastPage.
 */
package com.selsadex.straitstimes.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import androidx.annotation.Nullable;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.Correlator;
import com.selsadex.cachingmodule.manager.CacheManager;
import com.selsadex.cachingmodule.model.Article;
import com.selsadex.cachingmodule.model.Author;
import com.selsadex.cachingmodule.model.RealmArticleHeader;
import com.selsadex.cachingmodule.model.RealmArticleView;
import com.selsadex.cachingmodule.model.Section;
import com.selsadex.cachingmodule.model.SectionMetadata;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.cachingmodule.util.STUtil;
import com.selsadex.stcoresdk.STFoundationKitManager;
import com.selsadex.stcoresdk.listener.IArticleCallbackListener;
import com.selsadex.stcoresdk.listener.IRealmTransactionListener;
import com.selsadex.stcoresdk.singleton.STArticlesManager;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.AppConfigHelper;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.dmp.DMPSingleton;
import com.selsadex.straitstimes.model.BreakingNews;
import com.selsadex.straitstimes.util.AtiHandler;
import com.selsadex.straitstimes.util.SessionManager;
import com.selsadex.straitstimes.views.activities.DetailArticleActivity;
import com.selsadex.straitstimes.views.activities.MainContainerActivity;
import com.selsadex.straitstimes.views.activities.WebViewActivity;
import com.selsadex.straitstimes.views.adapters.ArticleGroupAdapter;
import com.selsadex.straitstimes.views.custom.CustomSwipeRefreshLayout;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.custom.SwipeRefreshHeaderView;
import com.selsadex.straitstimes.views.custom.util.Login;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Create instances through newInstance: onCreate builds mSection only from the arguments, and the
 * loading, grouping and colouring code all read mSection.
 */
public class DynamicContainerFragment extends Fragment {
	private static final String LIST_STATE = "listState";
	private static final String TAG = DynamicContainerFragment.class.getSimpleName();
	public static final String BUNDLE_KEY_SECTION = "bundle_key_section";
	public static final String BUNDLE_KEY_SECTION_ID = "bundle_key_section_id";
	public static final String BUNDLE_KEY_SECTION_TITLE = "bundle_key_section_title";
	public static final String BUNDLE_KEY_SECTION_COLOR = "bundle_key_section_color";
	public static final String BUNDLE_KEY_SECTION_FEED = "bundle_key_section_feed";
	/**
	 * Public and static, so every instance reads and replaces the same list. It holds only the
	 * most recent page's half-width positions, counted from that page's first header, while
	 * mSectionPositionList keeps the positions for the whole shown list.
	 */
	public static List<Integer> mPositionList = new ArrayList<>();
	/**
	 * Adapter positions that take 2 of the 4 grid spans. It is cleared when page 1 arrives and
	 * extended by each later page, already shifted to where that page starts in mFinalList.
	 */
	private List<Integer> mSectionPositionList = new ArrayList<>();
	public static boolean isRefreshHomePage = false;
	Correlator correlator;
	GridLayoutManager manager;
	private RelativeLayout _layout;
	public static String mCustomisedSections;
	private RecyclerView mRecyclerView;
	/**
	 * Headers that currently have a row in mFinalList. The last title in it decides whether a
	 * later page's first group continues the shown group or starts a new one.
	 */
	private List<RealmArticleHeader> mHeaderList = new ArrayList<>();
	/**
	 * Flat adapter data: each header followed by its article views. The same list object is handed
	 * to the adapter, then cleared and refilled or appended to.
	 */
	private List<Object> mFinalList = new ArrayList<>();
	private Section mSection;
	private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
	/**
	 * Set by pull-to-refresh and cleared once a result or a failure comes back.
	 */
	private boolean mIsRefreshingArticles = false;
	/**
	 * Page number sent in the request path, starting at 1. A load-more raises it before the
	 * request, and a failed or offline load-more lowers it again.
	 */
	private int mCurrentPage = 1;
	/**
	 * Set only by the end-of-list scroll check. It stops a second load-more from starting while
	 * one is in flight, and it marks which fetches should undo their page increment on failure.
	 */
	private boolean mIsFetchingArticles = false;
	/**
	 * Set when a page comes back empty. It blocks further load-more requests until pull-to-refresh
	 * resets it.
	 */
	private boolean isLastPage = false;
	/**
	 * Running count of ad unit indexes handed out, counted across every page this instance loads.
	 * Each slot receives the count before the increment, so the slots get 0, 1, 2 in order.
	 */
	private int mInheadLineAdCount = 0;
	/**
	 * Upper limit on mInheadLineAdCount when onArticleSuccess assigns ad slots.
	 */
	private int AD_COUNT = 3;
	private boolean mIsTopVisible = false;
	ImageView mFabUpButton;
	Handler mHandler;
	ProgressBar mLoadingMoreProgress;
	private RelativeLayout mLayoutMore;
	View mImageTransitionView;

	private View mBreakingNewsLayout;
	STTextView mBreakingNewsTitle, mBreakingNewsLabel;
	ImageView mBreakingNewsClose;

	/**
	 * Updated on every scroll state change. After a later page loads, the list scrolls to this
	 * position plus one, and the value is reset to -1 so the jump happens only once.
	 */
	private int firstVisibleItem;

	/**
	 * Passed as the delete argument when articles are written to the cache. It is true only for
	 * page 1.
	 */
	private boolean mIsDeleteOldArticles = true;
	/**
	 * Every header built so far across pages. It serves the duplicate check and supplies the
	 * previous group name, and it is cleared when page 1 arrives.
	 */
	List<RealmArticleHeader> articleHeaders = new ArrayList<>();

	/**
	 * Rebuilds the flat list from scratch for page 1. For example, a group with four views
	 * followed by "Latest Stories" with two views gives [header, 998, 997, 996, 994 or 995,
	 * header, 994 or 995, 994 or 995]. The first adapter is created here, so page 1 has to pass
	 * through this method before updateFinalList can run.
	 */
	private void createFinalList(List<RealmArticleHeader> articleHeaders) {

		mFinalList.clear();
		mHeaderList.clear();
		for (RealmArticleHeader realmArticleHeader : articleHeaders) {
			mFinalList.add(realmArticleHeader); // Setting Header
			List<RealmArticleView> articleViewList = realmArticleHeader.getArticleViewList();
			for (RealmArticleView realmArticleView : articleViewList) {
				// A group titled "Latest Stories" (any case) sets every view by the author-image
				// rule alone. Other groups give their first three views fixed codes by position.
				if (!realmArticleHeader.getTitle().equalsIgnoreCase("Latest Stories")) {
					if (articleViewList.indexOf(realmArticleView) == 0) {
						realmArticleView.setBoxLayoutType(998);
					} else if (articleViewList.indexOf(realmArticleView) == 1) {
						realmArticleView.setBoxLayoutType(997);
					} else if (articleViewList.indexOf(realmArticleView) == 2) {
						realmArticleView.setBoxLayoutType(996);
					} else {
						// From the fourth view on, a view that has an author image URL gets 994
						// and one without it gets 995.
						if (!TextUtils.isEmpty(realmArticleView.getAuthorImageUrl())) {
							realmArticleView.setBoxLayoutType(994);
						} else {
							realmArticleView.setBoxLayoutType(995);
						}
					}
				} else {
					if (!TextUtils.isEmpty(realmArticleView.getAuthorImageUrl())) {
						realmArticleView.setBoxLayoutType(994);
					} else {
						realmArticleView.setBoxLayoutType(995);
					}
				}
				mFinalList.add(realmArticleView); // Adding all articles
			}
			mHeaderList.add(realmArticleHeader);
		}


		// The first call creates the adapter and attaches it to the grid. Later calls pass the
		// refilled lists to the existing adapter.
		if (_adapter == null) {
			_adapter = new ArticleGroupAdapter(getActivity(), mSection, mHeaderList, mFinalList);
			mRecyclerView.setAdapter(_adapter);
		} else {
			if (mIsRefreshingArticles) {
				mIsRefreshingArticles = false;
			}
			_adapter.updateList(mHeaderList, mFinalList);
		}
	}

	/**
	 * Created lazily by createFinalList. updateFinalList calls it directly, so it must already
	 * exist by the time a later page arrives.
	 */
	private ArticleGroupAdapter _adapter;
	private void createHeaderViews(List<Article> articleList) {

		try {

			RealmArticleHeader realmArticleHeader1 = new RealmArticleHeader();
			realmArticleHeader1.setTitle(articleList.get(0).getMetaData().getQueueGroupName());
			realmArticleHeader1.setCustomizable(true);
			realmArticleHeader1.setFeed(mSection.getFeed());
			List<RealmArticleView> articleViewList1 = new ArrayList<>();
			if (articleList != null && articleList.size() >= 5) {
				for (int i = 0; i < 5; i++) {
					RealmArticleView realmArticleView = new RealmArticleView(articleList.get(i));
					realmArticleView.setHeaderName(realmArticleHeader1.getTitle());
					realmArticleView.setHeaderName(realmArticleHeader1.getTitle());
					if (i == 1 || i == 2) {
						realmArticleView.setCanShowDefaultImage(true);
					} else {
						realmArticleView.setCanShowDefaultImage(false);
					}
					if (i == 4) {
						realmArticleView.setAdUnitIndex(mInheadLineAdCount);
						mInheadLineAdCount++;
					} else {
						realmArticleView.setAdUnitIndex(-1);
					}
					if (i > 2 && articleList.get(i).getDisplayType() != null && articleList.get(i).getDisplayType().equals("blog")) {
						if (articleList.get(i).getAuthors() != null && articleList.get(i).getAuthors().size() > 0) {
							Author author = articleList.get(i).getAuthors().get(0);
							if (!TextUtils.isEmpty(author.getPhotoUrl())) {
								realmArticleView.setAuthorImageUrl(author.getPhotoUrl());
								realmArticleView.setAuthorName(author.getName());
							}
						}
					}
					// Set Color
					if (i == 0) {
						if (mSection.getMetaData() != null && mSection.getMetaData().getColor() != null) {
							realmArticleView.setColorCode(mSection.getMetaData().getColor());
						}
					} else {
						realmArticleView.setColorCode("");
					}
					articleViewList1.add(realmArticleView);
				}
				realmArticleHeader1.setArticleViewList(articleViewList1);
				mHeaderList.add(realmArticleHeader1);

				if(articleList.size() > 5){
					RealmArticleHeader realmArticleHeader2 = new RealmArticleHeader();
					realmArticleHeader2.setTitle(getActivity().getResources().getString(R.string.label_latest_headlines));
					realmArticleHeader2.setCustomizable(false);
					List<RealmArticleView> articleViewList2 = new ArrayList<>();
					for (int i = 5; i < articleList.size(); i++) {
						RealmArticleView realmArticleView = new RealmArticleView(articleList.get(i));
						realmArticleView.setCanShowDefaultImage(false);
						realmArticleView.setHeaderName(realmArticleHeader1.getTitle());
						realmArticleView.setHeaderName(realmArticleHeader2.getTitle());
						if (i != 5 && (i + 1) % 5 == 0 && mInheadLineAdCount < 3) {
							realmArticleView.setAdUnitIndex(mInheadLineAdCount);
							mInheadLineAdCount++;
						} else {
							realmArticleView.setAdUnitIndex(-1);
						}
						if (articleList.get(i).getDisplayType() != null && articleList.get(i).getDisplayType().equals("blog")) {
							if (articleList.get(i).getAuthors() != null && articleList.get(i).getAuthors().size() > 0) {
								Author author = articleList.get(i).getAuthors().get(0);
								if (!TextUtils.isEmpty(author.getPhotoUrl())) {
									realmArticleView.setAuthorImageUrl(author.getPhotoUrl());
									realmArticleView.setAuthorName(author.getName());
								}
							}
						}
						articleViewList2.add(realmArticleView);
					}
					realmArticleHeader2.setArticleViewList(articleViewList2);
					mHeaderList.add(realmArticleHeader2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null value hides the banner. Otherwise it sets the colours, text and click action from the
	 * fields that are present. If the colour string cannot be parsed, Color.parseColor throws, the
	 * catch below swallows the exception, and the title, label and click handler are then left
	 * unset.
	 */
	private void displayBreakingNews(final BreakingNews breakingNews) {

		try {
			if (breakingNews != null) {

				mBreakingNewsLayout.setVisibility(View.VISIBLE);

				// set color
				if (!TextUtils.isEmpty(breakingNews.get_color())) {
					// A colour equal to the breaking_news_blue string (any case) gets the blue
					// close icon and blue text. Any other colour gets the white variants.
					if (breakingNews.get_color().equalsIgnoreCase(getResources().getString(R.string.breaking_news_blue))) {
						mBreakingNewsClose.setImageResource(R.drawable.close_blue);
						mBreakingNewsTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.st_blue));
						mBreakingNewsLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.st_blue));
					} else {
						mBreakingNewsClose.setImageResource(R.drawable.button_close);
						mBreakingNewsTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
						mBreakingNewsLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
					}

					mBreakingNewsLayout.setBackgroundColor(Color.parseColor(breakingNews.get_color().trim()));
				}

				// set title
				if (!TextUtils.isEmpty(breakingNews.get_title())) {
					mBreakingNewsTitle.setText(breakingNews.get_title());
				}

				// set label
				if (!TextUtils.isEmpty(breakingNews.get_label())) {
					// The label is shown in upper case, and an empty label hides its view so no
					// blank badge remains.
					mBreakingNewsLabel.setText(breakingNews.get_label().toUpperCase());
				} else {
					mBreakingNewsLabel.setVisibility(View.GONE);
				}

				// open the url in a webview when no article is returned for it
				if (!TextUtils.isEmpty(breakingNews.get_url())) {
					mBreakingNewsLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// The URL is first resolved to an article. No article or a failure
							// opens the URL in WebViewActivity, while found articles open in the
							// detail screen, as a breaking news push does.
							STFoundationKitManager.getInstance(getActivity()).getArticleByUrl(breakingNews.get_url(), new IArticleCallbackListener() {
								@Override
								public void onSuccess(@Nullable List<Article> articleList) {
									// getActivity() is checked because the lookup answers
									// asynchronously, and the fragment may have been detached by
									// then.
									if ((articleList == null || articleList.isEmpty()) && getActivity() != null) {
										Intent webIntent = new Intent(getActivity(), WebViewActivity.class);
										webIntent.putExtra("WEB_TITLE", !TextUtils.isEmpty(breakingNews.get_label()) ? breakingNews.get_label().toUpperCase() : "");
										webIntent.putExtra("WEB_URL", breakingNews.get_url());
										getActivity().startActivity(webIntent);
									} else if (getActivity() != null) {
										STArticlesManager.getInstance(getActivity());
										STArticlesManager.setPushArticleList(articleList);
										getActivity().startActivity(new Intent(getActivity(), DetailArticleActivity.class).putExtra(DetailArticleActivity.INTENT_IS_PUSH_ARTICLE, true));
									}
								}

								@Override
								public void onFail(String errorMsg) {
									if (getActivity() != null) {
										Intent webIntent = new Intent(getActivity(), WebViewActivity.class);
										webIntent.putExtra("WEB_TITLE", !TextUtils.isEmpty(breakingNews.get_label()) ? breakingNews.get_label().toUpperCase() : "");
										webIntent.putExtra("WEB_URL", breakingNews.get_url());
										getActivity().startActivity(webIntent);
									}
								}
							});

						}
					});
				}
			} else {
				mBreakingNewsLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On API 23 and later this goes through ContextCompat. Older devices use
	 * Resources.getColor(int), which takes no theme.
	 */
	public static final int getColor(Context context, int id) {
		final int version = Build.VERSION.SDK_INT;
		if (version >= Build.VERSION_CODES.M) {
			return ContextCompat.getColor(context, id);
		} else {
			return context.getResources().getColor(id);
		}
	}

	/**
	 * Linear scan by document id over every view of every header in articleHeaders, and the
	 * labelled break leaves both loops at the first match. The current page's headers are added to
	 * articleHeaders only after the grouping loop, so this check only catches articles already
	 * seen on earlier pages.
	 */
	private boolean isArticleAlreadyPresent(Article article) {
		boolean isArticlePresent = false;
		loop:
		for (RealmArticleHeader realmArticleHeader : articleHeaders) {
			for (RealmArticleView realmArticleView : realmArticleHeader.getArticleViewList()) {
				if (realmArticleView.getArticle().getDocumentId().equals(article.getDocumentId())) {
					isArticlePresent = true;
					break loop;
				}
			}
		}
		return isArticlePresent;
	}

	/**
	 * True when the session holds no value under the section title. A successful fetch stores one
	 * under that key, so this stays false until the session cache no longer holds that entry.
	 */
	private boolean isNeedToFetchArticles() {
		return STAppSession.getInstance(getActivity()).getCachedValue(mSection.getTitle(), String.class) == null;
	}

	/**
	 * With no network, a pending load-more is rolled back, the home screen is marked offline and a
	 * snackbar is shown. With a network, the section's feed and page number go into the request
	 * path and the token into the query string, and the result goes to onArticleSuccess or
	 * onArticleFail.
	 */
	private void loadArticlesFromServer() {

		if (Util.isNetworkAvailable(getActivity())) {
			// Coming back from offline or loading page 1 clears the section's cached articles and
			// forces page 1. For example, a load-more for page 3 after an offline spell requests
			// page 1 instead, and that result rebuilds the list.
			if (SessionManager.getInstance(getActivity()).wasHomeOffline() || mCurrentPage == 1) {
				SessionManager.getInstance(getActivity()).updateOfflineHome(false);
				CacheManager.getInstance(getActivity()).deleteArticlesBySection(mSection.getSectionId());

				mCurrentPage = 1;
			}
			String token = Util.getToken();
			final String url = String.format("https://pdf.news-portal.example/mobileapi/api/section/%s/page/%s?token=%s", mSection.getFeed(), mCurrentPage, token);

			STFoundationKitManager.getInstance(getActivity()).getArticleDataFromServer(url, new IArticleCallbackListener() {
				@Override
				public void onSuccess(@Nullable List<Article> articleList) {
					// the token in the query string is left out of the log
					Log.d("Banner", "*** url=" + url.substring(0, url.indexOf('?')));
					if (articleList != null) {
						Log.d("Banner", "*** articleList.size=" + articleList.size());
					} else {
						Log.d("Banner", "*** articleList.size=null");
					}
					// Only page 1 results are written with the delete flag set. Later pages are
					// added alongside what is already stored.
					if (mCurrentPage == 1) {
						mIsDeleteOldArticles = true;
					} else {
						mIsDeleteOldArticles = false;
					}

					STAppSession.getInstance(getActivity()).cacheValue(mSection.getTitle(), true, 10 * 60 * 1000L, true);

					// Cleared before the result is processed, so the next end-of-list scroll can
					// request another page.
					mIsFetchingArticles = false;

					// Only after a later page: it brings the remembered first visible row, plus
					// one, back into view.
					if (!mIsDeleteOldArticles) {
						if (firstVisibleItem != -1) {
							mRecyclerView.scrollToPosition(firstVisibleItem + 1);
							firstVisibleItem = -1;
						}
					}

					// The result is shown right away without waiting for the cache transaction,
					// whose callbacks only log.
					if (articleList != null && !articleList.isEmpty()) {
						CacheManager.getInstance(getActivity()).insertOrUpdateArticles(articleList, mSection.getSectionId(), false, mIsDeleteOldArticles, new IRealmTransactionListener() {
							@Override
							public void transactionFailed() {
								Log.d(TAG, "Insert/Update articles failed.");
							}

							@Override
							public void transactionSuccessful() {
								Log.d(TAG, "Insert/Update articles successful.");
							}
						});
						onArticleSuccess(articleList);
					} else {
						// A null or empty page is treated as the end of the feed. It stops
						// load-more, hides the footer spinner and ends the pull animation.
						isLastPage = true;
						mLayoutMore.setVisibility(View.GONE);
						mCustomSwipeRefreshLayout.refreshComplete();
					}
				}

				@Override
				public void onFail(String errorMsg) {
					onArticleFail(errorMsg);
				}
			});
		} else {
			if (mIsFetchingArticles) {
				mIsFetchingArticles = false;
				mCurrentPage--;
			}
			SessionManager.getInstance(getActivity()).updateOfflineHome(true);
			showNoInternetMessage();
		}
	}

	/**
	 * The title argument is filled from getSection(), and onCreate stores it with setTitle. The
	 * colour is added only when the section has metadata with a colour, so onCreate creates
	 * metadata only in that case.
	 */
	public static DynamicContainerFragment newInstance(Section section) {
		DynamicContainerFragment fragmentFirst = new DynamicContainerFragment();
		Bundle args = new Bundle();
		args.putInt(BUNDLE_KEY_SECTION_ID, section.getSectionId());
		if (section.getMetaData() != null && section.getMetaData().getColor() != null) {
			args.putString(BUNDLE_KEY_SECTION_COLOR, section.getMetaData().getColor());
		}
		args.putString(BUNDLE_KEY_SECTION_FEED, section.getFeed());
		args.putString(BUNDLE_KEY_SECTION_TITLE, section.getSection());
		fragmentFirst.setArguments(args);
		return fragmentFirst;
	}

	/**
	 * Snackbar.make throws when it finds no suitable parent above the given view, and that
	 * exception is caught and printed here.
	 */
	private void showNoInternetMessage() {
		try {
			Snackbar.make(_layout, "Please connect to internet and try again.", Snackbar.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void trackTag() {
		if (MainContainerActivity.canTrackOnlinePages()) {
			try {

				JSONObject jsonObject = new JSONObject();
				jsonObject.put(AtiHandler.TreeDataKey.LEVEL2.toString(), AtiHandler.Level2.ONLINE_EDITION)
						.put(AtiHandler.CustomVariables.PAGE_NAME.toString(), AtiHandler.formIndex(mSection.getTitle()));

				JSONObject jsonObject1 = new JSONObject();
				jsonObject1.put(AtiHandler.CustomVariables.PAGE_NAME.toString(), AtiHandler.formIndex(mSection.getTitle()))
						.put(AtiHandler.CustomVariables.PAGINATION.toString(), mCurrentPage)
						.put(AtiHandler.CustomVariables.VISITOR_CATEGORY.toString(), Login.getVisitorType(getActivity()))
						.put(AtiHandler.CustomVariables.CONTENT_CATEGORY.toString(), AtiHandler.ContentCategory.FREE)
						.put(AtiHandler.CustomVariables.LOTAME_ID.toString(), DMPSingleton.getInstance().getLotamePID())
						.put(AtiHandler.CustomVariables.DEVICE_ID.toString(), Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));

				StraitsTimesApp.getTracker().setData(jsonObject1).configure(jsonObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Appends a later page to the shown list. A group whose title matches the last shown header
	 * (any case) gets no second header row, so its views continue that group. Otherwise the header
	 * row is added and recorded. If mHeaderList is empty, no header rows are added at all. Layout
	 * codes are counted within this page's own view list for each group.
	 */
	private void updateFinalList(List<RealmArticleHeader> articleHeaderList) {

		boolean isCompleted = false;
		for (RealmArticleHeader realmArticleHeader : articleHeaderList) {

			if (mHeaderList != null && mHeaderList.size() > 0) {
				if (!realmArticleHeader.getTitle().equalsIgnoreCase(mHeaderList.get(mHeaderList.size() - 1).getTitle())) {
					mFinalList.add(realmArticleHeader); // Setting Header
					isCompleted = true;
				} else {
					isCompleted = false;
				}
			}

			List<RealmArticleView> articleViewList = realmArticleHeader.getArticleViewList();
			for (RealmArticleView realmArticleView : articleViewList) {
				if (!realmArticleHeader.getTitle().equalsIgnoreCase("Latest Stories")) {
					if (articleViewList.indexOf(realmArticleView) == 0) {
						realmArticleView.setBoxLayoutType(998);
					} else if (articleViewList.indexOf(realmArticleView) == 1) {
						realmArticleView.setBoxLayoutType(997);
					} else if (articleViewList.indexOf(realmArticleView) == 2) {
						realmArticleView.setBoxLayoutType(996);
					} else {
						if (!TextUtils.isEmpty(realmArticleView.getAuthorImageUrl())) {
							realmArticleView.setBoxLayoutType(994);
						} else {
							realmArticleView.setBoxLayoutType(995);
						}
					}
				} else {
					if (!TextUtils.isEmpty(realmArticleView.getAuthorImageUrl())) {
						realmArticleView.setBoxLayoutType(994);
					} else {
						realmArticleView.setBoxLayoutType(995);
					}
				}
				mFinalList.add(realmArticleView); // Adding all articles
			}
			if (isCompleted) {
				mHeaderList.add(realmArticleHeader);
			}
		}
		// Only the flat list is passed on, because mHeaderList has been extended in place already.
		_adapter.updateFinalList(mFinalList);
	}

	/**
	 * When the fragment becomes the visible page during page 1, the 500 ms timer starts, or
	 * restarts if it is already running. Leaving the page before it fires cancels it, so swiping
	 * past quickly loads nothing. After the first load-more, visibility no longer triggers
	 * loading.
	 */
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);

		if (mCurrentPage == 1) {
			if (menuVisible) {
				mCountDownTimer.start();
			} else {
				mCountDownTimer.cancel();
			}
		}
	}

	/**
	 * A single 500 ms countdown. onTick does nothing, and all the work happens in onFinish.
	 */
	private CountDownTimer mCountDownTimer = new CountDownTimer(500, 500) {
		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			List<Article> articles = null;
			// A section id of 0 skips the cache read, so articles stays null and the server fetch
			// below runs.
			if (mSection.getSectionId() != 0) {
				articles = CacheManager.getInstance(getActivity()).getArticlesBySectionId(mSection.getSectionId());
			}

			// Cached articles are shown first, so the grid fills before any network reply.
			if (articles != null && !articles.isEmpty()) {
				onArticleSuccess(articles);
			}
			// Fetches when the session marker is gone, nothing is cached, or fewer than 8 articles
			// are cached. For example, 5 cached articles are shown and a page 1 request still goes
			// out, which replaces the section's cache.
			if (isNeedToFetchArticles() || articles == null || articles.isEmpty() || articles.size() < 8) {
				loadArticlesFromServer();
			}
		}
	};

	/**
	 * Walks the page in order and turns each consecutive run of articles that share a queue group
	 * name into one header. For example, groups [A, A, B] become header A with two views and
	 * header B with one. Articles without metadata or a group name are skipped, as are articles
	 * found on earlier pages. It then records the grid span positions and rebuilds or extends the
	 * flat list.
	 */
	public void onArticleSuccess(List<Article> articleList) {
		try {

			if (articleList != null && articleList.size() > 0) {

				RealmArticleHeader realmArticleHeader = null;
				List<RealmArticleView> articleViewList = null;
				mPositionList.clear();
				String currentHeaderName = "", previousHeaderName = "";
				boolean isColorEnable = true;
				List<RealmArticleHeader> finalHeaderList = new ArrayList<>();
				// The pull-to-refresh animation is ended one second later, with a null check
				// because the view may be gone by then.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if(mCustomSwipeRefreshLayout != null){
							mCustomSwipeRefreshLayout.refreshComplete();
						}
					}
				}, 1000);
				// Page 1 drops the headers from earlier loads, so the duplicate check and the
				// grouping start fresh.
				if (mCurrentPage == 1) {
					articleHeaders.clear();
				}
				if(articleHeaders != null && articleHeaders.size() > 0) {
					previousHeaderName = articleHeaders.get(articleHeaders.size() - 1).getTitle();
				}
				articleViewList = new ArrayList<>();
				int articleCount = 0;
				Log.d("Banner", "*******************************");
				for (Article article : articleList) {
					if (article.getMetaData() != null && article.getMetaData().getQueueGroupName() != null) {
						currentHeaderName = article.getMetaData().getQueueGroupName();
						// On the first article that has a group name, realmArticleHeader is still
						// null, so a header is opened under this article's group name. It is
						// customizable only when no earlier header exists.
						if (TextUtils.isEmpty(previousHeaderName) || realmArticleHeader == null) {
							previousHeaderName = currentHeaderName;
							realmArticleHeader = new RealmArticleHeader();
							realmArticleHeader.setTitle(previousHeaderName);
							realmArticleHeader.setFeed(previousHeaderName);
							if (articleHeaders.size() == 0) {
								realmArticleHeader.setCustomizable(true);
							} else {
								realmArticleHeader.setCustomizable(false);
							}
							if (article.getMetaData().getQueueOrder() != 0) {
								realmArticleHeader.setOrder(article.getMetaData().getQueueOrder());
							}
						}

						if (currentHeaderName.equals(previousHeaderName)) {
							if(!isArticleAlreadyPresent(article)) {
								RealmArticleView articleView = new RealmArticleView(articleList.get(articleList.indexOf(article)));
								Log.d("Banner", "article["+ articleList.indexOf(article) +"]="+ article.getHeadline()+", header="+ currentHeaderName );
								articleView.setHeaderName(realmArticleHeader.getTitle());
								articleView.setArticleViewIndex(articleViewList.size());
								articleView.setLastArticleInGroup(false);
								// The second and third views of a group get
								// setCanShowDefaultImage(false), and all others get true.
								if (articleViewList.size() == 1 || articleViewList.size() == 2) {
									articleView.setCanShowDefaultImage(false);
								} else {
									articleView.setCanShowDefaultImage(true);
								}
								// Group positions 4, 8, 12 and so on take the next ad index while
								// fewer than AD_COUNT have been given out. With the counter at 0,
								// positions 4, 8 and 12 get indexes 0, 1 and 2, and no later view
								// on any page gets one.
								if (articleViewList.size() > 0 && articleViewList.size() % 4 == 0 && mInheadLineAdCount < AD_COUNT) {
									articleView.setAdUnitIndex(mInheadLineAdCount);
									mInheadLineAdCount++;
								} else {
									articleView.setAdUnitIndex(-1);
								}
								// The first three views of a group get an empty author image
								// unless the group is "Viewpoints". Any other view of a "blog"
								// article whose first author has a photo takes that author's photo
								// and name.
								if (articleViewList.size() <= 2 && !realmArticleHeader.getTitle().equalsIgnoreCase("Viewpoints")) {
									articleView.setAuthorImageUrl("");
								} else {
									if (article.getDisplayType() != null && article.getDisplayType().equals("blog")) {
										if (article.getAuthors() != null && article.getAuthors().size() > 0) {
											Author author = article.getAuthors().get(0);
											if (!TextUtils.isEmpty(author.getPhotoUrl())) {
												articleView.setAuthorImageUrl(author.getPhotoUrl());
												articleView.setAuthorName(author.getName());
											}
										}
									}
								}
								// Only the first view added to each header gets the section
								// colour, and the rest get an empty colour code.
								if (isColorEnable) {
									if (mSection.getMetaData() != null && mSection.getMetaData().getColor() != null) {
										articleView.setColorCode(mSection.getMetaData().getColor());
									}
									isColorEnable = false;
								} else {
									articleView.setColorCode("");
								}
								articleView.setMoreFeed(article.getMetaData().getMoreFeed());
								articleView.setMoreText(article.getMetaData().getMoreText());
								articleView.setDisplayType(article.getDisplayType());
								articleCount++;
								articleViewList.add(articleView);
							}

							// articleCount counts only the views added. It equals the page size
							// only at the last article, and only when no article was skipped, and
							// then the newest view is marked last in its group.
							if (articleList != null && (articleCount == articleList.size())) {
								articleViewList.get(articleViewList.size() - 1).setLastArticleInGroup(true);
							}

						} else {
							// A change of group closes the open header, if it has views, by
							// marking its last view and storing it. A new header is then opened
							// that is not customizable and whose first view gets the colour again.
							previousHeaderName = currentHeaderName;
							if(!articleViewList.isEmpty()) {
								articleViewList.get(articleViewList.size() - 1).setLastArticleInGroup(true);
								realmArticleHeader.setArticleViewList(articleViewList);
								finalHeaderList.add(realmArticleHeader);
							}
							articleViewList = new ArrayList<>();
							realmArticleHeader = new RealmArticleHeader();
							isColorEnable = true;
							realmArticleHeader.setTitle(previousHeaderName);
							Log.d("Banner", "article["+ articleList.indexOf(article) +"]="+ article.getHeadline()+", header="+ currentHeaderName );
							realmArticleHeader.setFeed(previousHeaderName);
							realmArticleHeader.setCustomizable(false);

							if (article.getMetaData() != null && article.getMetaData().getQueueOrder() != 0) {
								realmArticleHeader.setOrder(article.getMetaData().getQueueOrder());
							}

							if (!isArticleAlreadyPresent(article)) {
								RealmArticleView articleView = new RealmArticleView(articleList.get(articleList.indexOf(article)));
								articleView.setHeaderName(realmArticleHeader.getTitle());
								articleView.setArticleViewIndex(articleViewList.size());
								articleView.setLastArticleInGroup(false);
								articleView.setMoreFeed(article.getMetaData().getMoreFeed());
								articleView.setMoreText(article.getMetaData().getMoreText());
								articleView.setDisplayType(article.getDisplayType());
								if (articleViewList.indexOf(articleView) == 1 || articleViewList.indexOf(articleView) == 2) {
									articleView.setCanShowDefaultImage(false);
								} else {
									articleView.setCanShowDefaultImage(true);
								}
								// The new group's view list is still empty here, so the size test
								// holds, and the author image is cleared unless the group is
								// "Viewpoints".
								if (articleViewList.size() <= 2 && !realmArticleHeader.getTitle().equalsIgnoreCase("Viewpoints")) {
									articleView.setAuthorImageUrl("");
								} else {
									if (article.getDisplayType() != null && article.getDisplayType().equals("blog")) {
										if (article.getAuthors() != null && article.getAuthors().size() > 0) {
											Author author = article.getAuthors().get(0);
											if (!TextUtils.isEmpty(author.getPhotoUrl())) {
												articleView.setAuthorImageUrl(author.getPhotoUrl());
												articleView.setAuthorName(author.getName());
											}
										}
									}
								}

								if (isColorEnable) {
									if (mSection.getMetaData() != null && mSection.getMetaData().getColor() != null) {
										articleView.setColorCode(mSection.getMetaData().getColor());
									}
									isColorEnable = false;
								} else {
									articleView.setColorCode("");
								}
								articleCount++;
								articleViewList.add(articleView);
							}
						}

						// After the page's last article, the open header is stored if it holds any
						// views.
						if (articleList.indexOf(article) == articleList.size() - 1 && !articleViewList.isEmpty()) {
							realmArticleHeader.setArticleViewList(articleViewList);
							finalHeaderList.add(realmArticleHeader);
						}
					}
				}

				// Kept for duplicate checks and as the previous group name on later pages.
				articleHeaders.addAll(finalHeaderList);
				// mPositionList is static, so all instances share it. Each call replaces it with
				// this page's positions drawn at half width, counted from the page's first header.
				// The span lookup keeps them for the whole list: a later page's start after the
				// rows shown so far, less the header row that a group going on from the last page
				// does not repeat.
				mPositionList = STUtil.getHomeTwoCellPosition(finalHeaderList);
				// For example, with 20 rows shown and the page's first group matching the last
				// shown header, pageStart is 19. A page-relative position of 3 then maps to
				// adapter position 22, because the page's first view sits at 20 right after the
				// hidden header.
				int pageStart = mCurrentPage == 1 ? 0 : mFinalList.size() - (!finalHeaderList.isEmpty() && !mHeaderList.isEmpty()
						&& finalHeaderList.get(0).getTitle().equalsIgnoreCase(mHeaderList.get(mHeaderList.size() - 1).getTitle()) ? 1 : 0);
				if (mCurrentPage == 1) {
					mSectionPositionList.clear();
				}
				for (Integer position : mPositionList) {
					mSectionPositionList.add(position + pageStart);
				}
				// Page 1 replaces the list and creates or refreshes the adapter, while later pages
				// append through updateFinalList.
				if (mCurrentPage == 1) {
					createFinalList(finalHeaderList);
				} else {
					updateFinalList(finalHeaderList);
				}

			} else {
				isLastPage = true;
			}
			// Hides the footer spinner and the transition image whether or not the page had
			// articles.
			mLayoutMore.setVisibility(View.GONE);
			mImageTransitionView.setVisibility(View.GONE);
			mIsRefreshingArticles = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only a failed load-more lowers the page number again. For example, a failed page 3 goes back
	 * to 2, and the next end-of-list scroll asks for 3 again. A failed page 1 or refresh keeps its
	 * page number.
	 */
	public void onArticleFail(String errorMsg) {
		Log.e(TAG, "onArticleFail error : " + errorMsg);
		mLayoutMore.setVisibility(View.GONE);
		if (mIsFetchingArticles) {
			mIsFetchingArticles = false;
			mCurrentPage--;
		}
		if (mIsRefreshingArticles) {
			mIsRefreshingArticles = false;
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mCustomSwipeRefreshLayout.refreshComplete();
			}
		}, 1000);
	}


	/**
	 * Rebuilds mSection from the arguments set by newInstance. Without arguments mSection stays
	 * null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			mSection = new Section();
			// An id of 0 is not stored, and the timer treats 0 as "do not read the cache".
			if (bundle.getInt(BUNDLE_KEY_SECTION_ID) != 0) {
				mSection.setSectionId(bundle.getInt(BUNDLE_KEY_SECTION_ID));
			}
			if (bundle.getString(BUNDLE_KEY_SECTION_TITLE) != null) {
				mSection.setTitle(bundle.getString(BUNDLE_KEY_SECTION_TITLE));
			}
			if (bundle.getString(BUNDLE_KEY_SECTION_FEED) != null) {
				mSection.setFeed(bundle.getString(BUNDLE_KEY_SECTION_FEED));
			}
			if (bundle.getString(BUNDLE_KEY_SECTION_COLOR) != null) {
				SectionMetadata sectionMetadata = new SectionMetadata();
				sectionMetadata.setColor(bundle.getString(BUNDLE_KEY_SECTION_COLOR));
				mSection.setMetaData(sectionMetadata);
			}
			// Starts grouping without any headers from a previous instance state.
			articleHeaders.clear();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_home, container, false);
		mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
		mLayoutMore = (RelativeLayout) rootView.findViewById(R.id.loadingMoreLayout);
		mLoadingMoreProgress = (ProgressBar) rootView.findViewById(R.id.pb_loadingMore);
		mFabUpButton = (ImageView) rootView.findViewById(R.id.fab_up);
		mImageTransitionView = rootView.findViewById(R.id.iv_transition);
		_layout = (RelativeLayout) rootView.findViewById(R.id.homeView);

		// Breaking News
		mBreakingNewsLayout = rootView.findViewById(R.id.breakingNewsLayout);
		mBreakingNewsTitle = (STTextView) rootView.findViewById(R.id.tv_breaking_news_title);
		mBreakingNewsLabel = (STTextView) rootView.findViewById(R.id.tv_breaking_news_label);
		mBreakingNewsClose = (ImageView) rootView.findViewById(R.id.iv_breaking_news_close);

		// The grid's size does not depend on its contents, so adapter updates skip a full relayout
		// of the RecyclerView.
		mRecyclerView.setHasFixedSize(true);
		correlator = new Correlator();
		mCustomisedSections = SessionManager.getInstance(getActivity()).getCustomisedSections();
		mBreakingNewsClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBreakingNewsLayout.setVisibility(View.GONE);
			}
		});

		// Four spans per row. Positions in mSectionPositionList take 2 spans, so two cells share a row,
		// and all others fill the row.
		manager = new GridLayoutManager(getActivity(), 4);
		// contains() scans the whole list, so each span lookup costs time that grows with the
		// number of half-width cells shown.
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return mSectionPositionList.contains(position) ? 2 : 4;
			}
		});

		// The banner comes from app configuration and is applied as soon as the view exists,
		// independent of article loading.
		displayBreakingNews(AppConfigHelper.getBreakingNews(getActivity()));
		mRecyclerView.setLayoutManager(manager);
		mHandler = new Handler();

		mFabUpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GridLayoutManager mLayoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
				mLayoutManager.scrollToPositionWithOffset(0, 0);
				mFabUpButton.setVisibility(View.GONE);
			}
		});

		// Tints the load-more spinner white, using the version-aware getColor above.
		if (mLoadingMoreProgress.getIndeterminateDrawable() != null) {
			mLoadingMoreProgress.getIndeterminateDrawable().setColorFilter(getColor(getActivity(), R.color.white), PorterDuff.Mode.SRC_IN);
		}
		manager.scrollToPosition(0);
		// The checks run on each scroll state change, not on each scrolled pixel.
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);

				// Despite its name, this holds the adapter's total item count, not the number of
				// visible items.
				int visibleItemCount = manager.getItemCount();
				int visibleLastPosition = -1;
				if (manager instanceof GridLayoutManager) {
					firstVisibleItem = manager.findFirstVisibleItemPosition();
					visibleLastPosition = manager.findLastVisibleItemPosition();
				}

				if (visibleLastPosition != -1) {
					// The scroll-to-top button appears once the last visible position reaches 10
					// and hides again below that.
					if (visibleLastPosition >= 10) {
						mFabUpButton.setVisibility(View.VISIBLE);
					} else {
						mFabUpButton.setVisibility(View.GONE);
					}

					// Triggers when scrolling stops with the final item in view. For example, with
					// 30 items and position 29 visible, page 2 is requested if the network is up,
					// no fetch is running and the end has not been reached.
					if (visibleItemCount > 1 && newState == RecyclerView.SCROLL_STATE_IDLE && visibleLastPosition >= (visibleItemCount - 1)) {
						Log.d("Banner","< End of list reached... > : isLastPage=" + isLastPage +", mIsFetchingArticles=" + mIsFetchingArticles);
						if (Util.isNetworkAvailable(getActivity()) && !mIsFetchingArticles && !isLastPage) {
							// The flag is set before the page is raised, so the failure and
							// offline paths know to lower it again.
							mIsFetchingArticles = true;
							mCurrentPage++;
							mLayoutMore.setVisibility(View.VISIBLE);
							Log.d("Banner","< End of list reached... > : mCurrentPage=" + mCurrentPage);
							loadArticlesFromServer();
						}
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});

		mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
		mCustomSwipeRefreshLayout.setCustomHeadview(new SwipeRefreshHeaderView(getActivity()));
		// A pull is allowed only while a network is available, so an offline pull does not start
		// an empty refresh.
		mCustomSwipeRefreshLayout.setRefreshCheckHandler(new CustomSwipeRefreshLayout.RefreshCheckHandler() {
			@Override
			public boolean canRefresh() {
				return Util.isNetworkAvailable(getActivity());
			}
		});
		mRecyclerView.scrollToPosition(0);
		// Resets to page 1 and clears isLastPage. The page 1 fetch clears the section cache, and
		// its result rebuilds the list through createFinalList.
		mCustomSwipeRefreshLayout.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mIsRefreshingArticles = true;
				mCurrentPage = 1;
				isLastPage = false;
				loadArticlesFromServer();
			}
		});

		Log.d("Benchmark", "DynamicContainerFragment:" + Util.getCurrentTimeStamp());
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Removes the children of the home layout when the view is torn down.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (_layout != null) {
			_layout.removeAllViews();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (mIsTopVisible && mSection != null) {
		}
	}

	/**
	 * Saves the grid's scroll state under LIST_STATE, and onViewStateRestored reads it back.
	 */
	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		if (mRecyclerView != null) {
			if (mRecyclerView.getLayoutManager() != null) {
				bundle.putParcelable(LIST_STATE, mRecyclerView.getLayoutManager().onSaveInstanceState());
			}
		}
	}

	/**
	 * Runs after onCreateView, so mRecyclerView and its layout manager already exist. A first
	 * creation passes null, and nothing is restored then.
	 */
	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {
			Parcelable listState = savedInstanceState.getParcelable(LIST_STATE);
			mRecyclerView.getLayoutManager().onRestoreInstanceState(listState);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		mIsTopVisible = isVisibleToUser;
		if (mIsTopVisible && mSection != null) {
		}
	}

}
