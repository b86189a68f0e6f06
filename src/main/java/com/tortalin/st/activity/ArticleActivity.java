/*
 * Presents the content articles of one category and edition as swipeable pages, and splices
 * full-page ads into the pager as the reader swipes. Each page is built in code as a header above
 * a WebView of the article body. onCreate loads the category list, keeps only ContentArticle
 * entries in mArticles and opens on the article chosen in the intent. The page-change listener
 * counts selections and, every ad-frequency swipes, puts ads on both sides of the current page,
 * taking both out when a content page is next selected. The adapter reads mArticles for every
 * page, so each list edit is followed by notifyDataSetChanged.
 */
package com.tortalin.st.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.tortalin.st.R;
import com.tortalin.st.activity.controller.PagerAdController;
import com.tortalin.st.activity.controller.SwipeAdController;
import com.tortalin.st.analytics.NetRatings;
import com.tortalin.st.analytics.NewsStats;
import com.tortalin.st.api.ad.Ad;
import com.tortalin.st.api.article.AdsArticle;
import com.tortalin.st.api.article.Article;
import com.tortalin.st.api.article.ArticleAPIManager;
import com.tortalin.st.api.article.ArticleCategory;
import com.tortalin.st.api.article.ContentArticle;
import com.tortalin.st.app.STAppConfig;
import com.tortalin.st.widget.PhotoDialog;

import java.util.ArrayList;
import java.util.Iterator;

public class ArticleActivity extends Activity {
	private ArrayList<Article> mArticles = null;
	private ViewPager mViewPager = null;
	private PagerAdController mFooterAdController = null;
	private SwipeAdController mSwipeAdController = null;
	private PagerAdapter mArticleAdapter = new ViewPagerAdapter() ;
	private Article mCurrentArticle = null;
	private String mEdition = null;
	private String mCategory = null;
	private boolean mIsAuthenticated = false;
	private int mCurrentIndex;
	/**
	 * Counts page selections, starting at 1 for the opening page; an ad pair is inserted when this
	 * count is a multiple of the swipe ad frequency.
	 */
	private int mSwipe = 1;
	private AdsArticle mSwipeAd = null;

	/**
	 * While mAdded is true, these are the indexes in mArticles of the two inserted ad pages. The
	 * first ad took the place of the article now held in mAdArticle.
	 */
	private int mAdPosition1 = 0;
	private int mAdPosition2 = 0;
	private Article mAdArticle = null;
	/**
	 * True while an ad pair is in the list; no new pair is inserted until the old one has been
	 * taken out.
	 */
	private boolean mAdded = false;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_article);

		mIsAuthenticated = STAppConfig.getSTAppConfig().isAuthenticated();

		String edition = getIntent().getStringExtra("e");
		mCategory = getIntent().getStringExtra("c");
		// Extra "l" selects the breaking edition, and any other value selects print.
		mEdition = edition.equals("l")?"breaking":"print";
		mArticles = ArticleAPIManager.getInstance(this).getCategoryArticles(mEdition, mCategory);
		mFooterAdController = new PagerAdController(this);
		mSwipeAdController = new SwipeAdController(this);

		if(this.mArticles==null) {
			finish();
			return;
		}

		// Only ContentArticle entries become pages; every other entry in the category list is
		// dropped here.
		Iterator<Article> i = mArticles.iterator();
		ArrayList<Article> articles = new ArrayList<Article>();
		while(i.hasNext()) {
			Article a = i.next();
			if(a instanceof ContentArticle)
				articles.add(a);
		}

		mViewPager = (ViewPager)findViewById(R.id.webview);
		mViewPager.setAdapter(this.mArticleAdapter);

		// The intent index points into the unfiltered list, so it is mapped to the position of the
		// same article in the filtered list. For example, with [content, other, content] and index
		// 2, the page is 1.
		int index = getIntent().getIntExtra("index",1);
		index = articles.indexOf(this.mArticles.get(index));
		mViewPager.setCurrentItem(index);

		// When the current item was set, the adapter still counted the unfiltered list. The swap
		// is therefore followed by notifyDataSetChanged, which rebuilds the pages from the
		// filtered list.
		mArticles = null;
		mArticles = articles;
		mArticleAdapter.notifyDataSetChanged();

		// The opening page is recorded in the stats here, because the listener is registered
		// afterwards and only sees later selections.
		this.mCurrentArticle = mArticles.get(mViewPager.getCurrentItem());
		if(this.mCurrentArticle instanceof ContentArticle)
			registerNetratings((ContentArticle)this.mCurrentArticle);

		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
			public void onPageScrollStateChanged(int state) { }
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
			public void onPageSelected(int position) {
				mSwipe++;
				// Both values must be positive for any ad to be inserted or taken out.
				int ad_freq = STAppConfig.getSTAppConfig().getSwipeAdFreq();
				int ad_total = STAppConfig.getSTAppConfig().getSwipeAdTotal();

				mCurrentArticle = mArticles.get(position);
				if(mCurrentArticle instanceof ContentArticle) {
					// Selecting a content page takes out the ad pair. The saved article goes back
					// at mAdPosition1, which pushes the first ad to mAdPosition1+1 where it is
					// removed, and then the second ad at mAdPosition2 is removed. For example, [A0
					// Ad A2 Ad A3] with positions 1 and 3 becomes [A0 A1 Ad A2 Ad A3], then [A0 A1
					// A2 Ad A3], then [A0 A1 A2 A3].
					if(ad_freq>0&&ad_total>0&&mAdded) {

						mArticles.add(mAdPosition1, mAdArticle);
						mArticles.remove(mAdPosition1+1);
						mArticles.remove(mAdPosition2);

						mAdded = false;
						mSwipeAdController.clear();
						mArticleAdapter.notifyDataSetChanged();
						// A page past the second ad has moved back one place; it is selected
						// there and handled by that selection.
						if(position>mAdPosition2) {
							// The repeated selection increments mSwipe again, so one is taken off
							// here and the swipe counts only once.
							mSwipe--;
							mViewPager.setCurrentItem(position-1, false);
							return;
						}
					}
					// Stats are recorded for content pages, never for ad pages.
					registerNetratings((ContentArticle)mCurrentArticle);
				}

				if(ad_freq>0&&ad_total>0) {
					// position>0 is needed because the page before the current one is swapped for
					// the first ad. For example, [A0 A1 A2 A3] at position 2 saves A1 and becomes
					// [A0 Ad A2 Ad A3] with ad positions 1 and 3, so both neighbours of the
					// current page are ads.
					if(mSwipe%ad_freq==0&&position>0&&!mAdded) {
						mAdArticle = mArticles.remove(position-1);
						mArticles.add(position-1, new AdsArticle(new Ad(0L, "AdTypeInterstitial",mCategory,mEdition)));
						mAdPosition1 = position-1;

						// The swap above kept the list length, so position+1 is still the page
						// just after the current one; on the last page this appends.
						mArticles.add(position+1, new AdsArticle(new Ad(0L, "AdTypeInterstitial",mCategory,mEdition)));
						mAdPosition2 = position+1;

						mArticleAdapter.notifyDataSetChanged();

						mAdded = true;
					}
				}
			}
		});
	}

	/**
	 * Pages were built under the authentication state read in onCreate, which decides for example
	 * which pages get a footer ad. If that state has changed, the activity closes instead of
	 * showing stale pages.
	 */
	public void onResume() {
		super.onResume();
		if(mIsAuthenticated!=STAppConfig.getSTAppConfig().isAuthenticated()) {
			finish();
		}
	}

	/**
	 * Rebuilds the filtered list and the pager position the same way onCreate does, but without
	 * notifying the adapter or setting the page listener.
	 */
	private void initArticles() {
		mArticles = ArticleAPIManager.getInstance(this).getCategoryArticles(mEdition, mCategory);

		Iterator<Article> i = mArticles.iterator();
		ArrayList<Article> articles = new ArrayList<Article>();
		while(i.hasNext()) {
			Article a = i.next();
			if(a instanceof ContentArticle)
				articles.add(a);
		}

		mViewPager = (ViewPager)findViewById(R.id.webview);
		mViewPager.setAdapter(this.mArticleAdapter);

		int index = getIntent().getIntExtra("index",1);
		index = articles.indexOf(this.mArticles.get(index));
		mViewPager.setCurrentItem(index);

		mArticles = null;
		mArticles = articles;

		this.mCurrentArticle = mArticles.get(mViewPager.getCurrentItem());
	}

	/**
	 * File access is allowed so that the two image names swapped to bundled asset URLs can load in
	 * the page.
	 */
	private void loadArticle(WebView webView, String index) {
		ContentArticle a = ArticleAPIManager.getInstance(this).loadArticle(mEdition, index);
		webView.getSettings().setAllowFileAccess(true);
		String content = a.getContent();
		content = content.replace("Subscribe-box2-button.png", "file:///android_asset/subscribe_button.png");
		content = content.replace("Subscribe-box2.png", "file:///android_asset/subscribe_box.png");
		webView.loadDataWithBaseURL("fake://something/fake", content, "text/html", null, null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.article_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch(item.getItemId()) {
			case R.id.share:
				// Share needs the exact ContentArticle class, while the write item below also
				// accepts subclasses.
				if (this.mCurrentArticle.getClass() == ContentArticle.class) {
					Intent intent=new Intent(android.content.Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "ST App recommendation: "+((ContentArticle)this.mCurrentArticle).getHeadline1());
					intent.putExtra(android.content.Intent.EXTRA_TEXT, ((ContentArticle)mCurrentArticle).getHeadline1()+" "+((ContentArticle)mCurrentArticle).getLink()+" (via ST Android App)");
					startActivity(intent);
					String articleType ="";
					// The stats label is "p" for print-section articles and "l" for any other
					// section.
					articleType  = "print".equals(((ContentArticle)mCurrentArticle).getSection())?"p":"l";
					NetRatings.getInstance(this).submitTitle("BUTTON_DIALOG_SHARE", articleType);
				}
				result = true;
				break;
			case R.id.write:
				if (mCurrentArticle instanceof ContentArticle) {
					String articleType = ((ContentArticle)mCurrentArticle).getSection();
					String headline = ((ContentArticle)mCurrentArticle).getHeadline1();
					NetRatings.getInstance(this).submitTitle(headline, articleType);
				}
				// WriteActivity opens whatever the current page is, even an ad page.
				startActivity(new Intent(this, WriteActivity.class));
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected( item );
				break;
		}
		return result;
	}

	private class ViewPagerAdapter extends PagerAdapter {
		int count = 0;
		
		@Override
		public int getCount() {
			return mArticles.size();
		}

		@Override
		public int getItemPosition(Object view){
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			RelativeLayout rl = new RelativeLayout(ArticleActivity.this);
			rl.setBackgroundResource(R.drawable.pattern1);
			// Both ad controllers get this page's root layout under its position, before either
			// one's loadAd is called for that position.
			mFooterAdController.putLayout(position, rl);
			mSwipeAdController.putLayout(position, rl);
			rl.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

			RelativeLayout rl2 = new RelativeLayout(ArticleActivity.this);
			RelativeLayout.LayoutParams rl2Params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			rl2Params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rl2.setLayoutParams(rl2Params);
			rl.addView(rl2);

			RelativeLayout header_layout = new RelativeLayout(ArticleActivity.this);
			// The ids let the divider and the WebView be placed with BELOW rules.
			header_layout.setId(10011);
			RelativeLayout.LayoutParams header_layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			header_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			header_layout.setLayoutParams(header_layoutParams);
			rl2.addView(header_layout);

			// BUILD THE HEADER
			ArticleCategory category = ArticleAPIManager.getInstance(ArticleActivity.this).getSectionArticleCategory();

			String categoryString = "";
			// Header text is "PRINT EDITION" or "BREAKING NEWS", then " | ", then the upper-cased
			// section category.
			categoryString += ArticleAPIManager.getInstance(ArticleActivity.this).getSectionIsPrintEdition()==true?"PRINT EDITION":"BREAKING NEWS";
			categoryString += " | ";
			categoryString += category.getCategory().toUpperCase();

			TextView categoryTV = new TextView(ArticleActivity.this);
			RelativeLayout.LayoutParams categoryTVParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			categoryTVParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			categoryTV.setLayoutParams(categoryTVParams);
			categoryTV.setText(categoryString);
			categoryTV.setTextColor(getResources().getColor(R.color.light_gray));
			categoryTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f); 
			categoryTV.setGravity(Gravity.RIGHT);
			categoryTV.setPadding(6, 6, 6, 6);
			header_layout.addView(categoryTV);

			TextView indexTV = new TextView(ArticleActivity.this);
			RelativeLayout.LayoutParams indexTVParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			indexTVParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			indexTV.setLayoutParams(indexTVParams);
			// The total counts inserted ad pages, so it is two higher while an ad pair is in the
			// list.
			indexTV.setText("Article "+String.valueOf(position+1)+" of "+String.valueOf(mArticles.size()));
			indexTV.setTextColor(getResources().getColor(R.color.light_gray));
			indexTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
			indexTV.setGravity(Gravity.RIGHT);
			indexTV.setPadding(6, 6, 6, 6);
			header_layout.addView(indexTV);

			RelativeLayout.LayoutParams devider_viewParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
			devider_viewParams.addRule(RelativeLayout.BELOW, header_layout.getId());
			View devider_view = new View(ArticleActivity.this);
			devider_view.setId(10012);
			devider_view.setLayoutParams(devider_viewParams);
			devider_view.setBackgroundColor(Color.rgb(142, 142, 142));
			rl2.addView(devider_view);

			WebView wv = new WebView(ArticleActivity.this);
			wv.getSettings().setJavaScriptEnabled(true);
			wv.getSettings().setDefaultFontSize(STAppConfig.getSTAppConfig().getNewsMinimumFontSize());
			RelativeLayout.LayoutParams wvParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			wvParams.addRule(RelativeLayout.BELOW, devider_view.getId());
			wv.setLayoutParams(wvParams);

			rl2.addView(wv);

			Article article = mArticles.get(position);
			
			// A footer ad loads on content pages that are in section "l" or are shown to an
			// authenticated user.
			if(article instanceof ContentArticle && (((ContentArticle)article).getSection().equals("l")||STAppConfig.getSTAppConfig().isAuthenticated())) {
				Ad ad = new Ad(0,"AdTypeInPage",((ContentArticle)article).getCategory(),((ContentArticle)article).getSection());
				mFooterAdController.loadAd(ad, position);
			}

			// pos fixes this page's position for the URL handler. The thumb dialog reads mArticles
			// at pos when tapped, which is correct because every list edit rebuilds the pages.
			final int pos = position;
			wv.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					boolean result = false;
					// These two URLs are caught and open the photo dialog or the non-subscriber
					// screen. Every other URL returns false, so the WebView loads it itself.
					if(url.equals("straitstimes://thumb")) {
						PhotoDialog p = new PhotoDialog(ArticleActivity.this, (ContentArticle)mArticles.get(pos));
						p.show();
						result = true;
					}
					else if(url.equals("straitstimes://paywall")) {
						Intent intent = new Intent(ArticleActivity.this, NonSubscriberArticleActivity.class);
						startActivity(intent);
						result = true;
					}
					return result;
				}
			});

			// Content pages load their body by article id, and ad pages hand their Ad to the swipe
			// controller. Only these two page kinds are added to the pager.
			if(article instanceof ContentArticle) {
				loadArticle(wv, Long.toString(((ContentArticle)mArticles.get(position)).getArtid()));
				((ViewPager)container).addView(rl);
			}
			else if(article instanceof AdsArticle) {
				mSwipeAdController.loadAd(((AdsArticle)article).getAd(), position);
				((ViewPager)container).addView(rl);
			}

			return(rl);
		}

		public boolean isViewFromObject(View view, Object object) {
			return(view==((RelativeLayout)object));
		}

		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView((RelativeLayout)object);
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the adapter keeps no page state across activity recreation.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void startUpdate(View container) {
		}
	}
	
	/**
	 * Records the article as read in NewsStats and on the article itself. It then submits the
	 * headline, which may be null, with "p" for the print section and "l" for any other.
	 */
	public void registerNetratings(ContentArticle article) {
		Long artId = article.getArtid();
		NewsStats.getInstance(this).read(artId);
		article.setRead();
		String title = null;
		if (article.getHeadline1() != null){
			title = article.getHeadline1(); 
		}
		String s = "print".equals(article.getSection())?"p":"l";
		NetRatings.getInstance(this).submitTitle(title, s);
	}
}
