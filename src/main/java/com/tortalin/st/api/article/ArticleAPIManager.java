/*
 * Loads the news layout and section articles from the news API, caches the responses and reports
 * progress to observers as "categoryUpdate", "sectionUpdate" and "loadArticleFromAPI" Events.
 * loadCategory fetches the layout, rebuilds the per-edition News map, then calls loadSections for
 * the first category of today's weekday. loadSections parses that category's articles or photos
 * into the matching News entry. The getters and loadSections read the shared mNews map, so they
 * need a layout response to have filled it first. Request failures drop their cache entry and pass
 * the exception to mExceptionHandler, which shows a toast.
 */
package com.tortalin.st.api.article;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tortalin.android.api.APIManager;
import com.tortalin.android.api.APIRequest;
import com.tortalin.android.api.JSONRequestHandler;
import com.tortalin.android.cache.CacheStore;
import com.tortalin.android.event.Event;
import com.tortalin.android.util.NetworkUtil;
import com.tortalin.android.util.QuickUI;
import com.tortalin.st.app.STAppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleAPIManager extends Observable {

	private static ArticleAPIManager singleton = null;

	public static final String BREAKING_NEWS = "breaking";
	public static final String PRINT_NEWS = "print";

	private APIManager mDefaultManager = null;
	
	protected Context mContext = null;
	
	private HashMap<String, News> mNews = new HashMap<String, News>(); // edition => News
	
	/**
	 * Edition key that loadCategory uses for the first section load; only BREAKING_NEWS or
	 * PRINT_NEWS finds an entry in mNews.
	 */
	public String mCurrentEdition = "breaking";
	
	/**
	 * Arguments of the latest loadSections call, kept for the getters below.
	 */
	private Boolean mSectionIsPrintEdition;
	private ArticleCategory mSectionArticleCategory;

	private ArticleAPIManager(Context context) {
		this.mDefaultManager = new APIManager(context);
		this.mContext = context;
	}

	public static ArticleAPIManager getInstance(Context context) {
		if (ArticleAPIManager.singleton == null) {
			// Stores the application context rather than the caller's context.
			ArticleAPIManager.singleton = new ArticleAPIManager(context.getApplicationContext());
		}

		return ArticleAPIManager.singleton;
	}

	/**
	 * Both observers join the same Observable, so each receives every event and must check the
	 * event name.
	 */
	public void loadCategory(Observer sectionUpdate, Observer categoryUpdate) {
		this.addObserver(sectionUpdate);
		this.addObserver(categoryUpdate);

		// The cache id is today's date as month, day and four-digit year, plus A when
		// authenticated or N otherwise, so the cached layout changes daily and with login state.
		final String cacheId =  new SimpleDateFormat("MMddyyyy").format(new Date()) + (STAppConfig.getInstance().isAuthenticated()?"A":"N");
		
		String address = "https://news-api.example/layout";
		APIRequest req = new APIRequest(this.mDefaultManager, address, "GET").withDefaultParams(
				STAppConfig
				.defaultParams(this.mContext))
				.addParam("v", STAppConfig.getInstance().appVersion());
		
		req.startWithCache(0, "Layout", cacheId, new JSONRequestHandler() {
			@Override
			public void onException(Exception e) {
				// Removing the entry keeps a failed or unparsable layout from being served again
				// under the same id.
				CacheStore cache = CacheStore.getInstance(mContext);
				cache.remove("Layout", cacheId);
				Message msg = new Message();
				msg.obj = e;
				mExceptionHandler.sendMessage(msg);
			}

			@Override
			public void after() {
				super.after();

				JSONObject jsonObj = this.getResponse();

				// The map is replaced only when a response exists; a null response keeps the
				// previous News data.
				if (jsonObj != null) {
					mNews = new HashMap<String, News>();
				}
				
				try {
					if (jsonObj != null) {
						// 1. Parse Breaking Categories
						JSONArray breakingCategoriesByDaysArray = jsonObj.getJSONArray("breaking");
						News breakingNews = new News(BREAKING_NEWS, new Date());

						breakingNews.parseCategoriesJSON(breakingCategoriesByDaysArray);
						
						mNews.put(BREAKING_NEWS, breakingNews);

						// 2. Parse Print Categories
						JSONArray printCategoriesByDaysArray = jsonObj.getJSONArray("print");
						News printNews = new News(PRINT_NEWS, new Date());
						
						printNews.parseCategoriesJSON(printCategoriesByDaysArray);
						
						mNews.put(PRINT_NEWS, printNews);

						// 3. Load first category articles.
						ArrayList<ArticleCategory> categories = mNews.get(mCurrentEdition).getArticleCategories(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));

						Date d;
						if (ArticleAPIManager.PRINT_NEWS.equals(mCurrentEdition)) {
							d = STAppConfig.getInstance().getPrintNewsDate();
						}
						else {
							d = STAppConfig.getInstance().getLatestNewsDate();
						}
						
						// Fall back to the archive date
						if (STAppConfig.getInstance().isArchiveDate() || d == null) {
							// A configured archive date wins even over a non-null edition date.
							d = STAppConfig.getInstance().getArchiveDate();
						}
						
						loadSections(PRINT_NEWS.equals(mCurrentEdition), categories.get(0), d);
						onCategoryUpdated();
					}
				} catch (JSONException e) {
					// A missing breaking or print array ends up here, which also clears the cached
					// layout and shows the "Server error." toast.
					this.onException(e);
				}
			}
		});
	}

	public void setCurrentEdition(String mCurrentEdition) {
		this.mCurrentEdition = mCurrentEdition;
	}
	
	public String getCurrentEdition() {
		return this.mCurrentEdition;
	}

	private void onCategoryUpdated() {
		this.setChanged();
		this.notifyObservers(new Event("categoryUpdate"));
		this.clearChanged();
	}

	private void onSectionUpdated(String edition, String categoryCode) {
		this.setChanged();
		this.notifyObservers(new Event("sectionUpdate").withObjects(edition,
				categoryCode));
		this.clearChanged();
	}
	
	/**
	 * A Handler built without a Looper binds to the thread that constructs the singleton, so
	 * failures are shown as toasts on that thread.
	 */
	private Handler mExceptionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj instanceof Exception) {
				Exception e = (Exception) msg.obj;
				
				e.printStackTrace();
				
				if (e instanceof NetworkUtil.NetworkDownException) {
					QuickUI.toast(mContext, "Service not available.");
				}
				else if (e instanceof JSONException) {
					QuickUI.toast(mContext, "Server error.");
				}
				else {
					QuickUI.toast(mContext, "Error: " + e.getMessage());
				}
			}
		}
	};
	
	public void loadSections(Boolean isPrintEdition, ArticleCategory articleCategory, Date date) {
		// Whole days from date to now, truncated: a date 36 hours ago gives 129,600,000 /
		// 86,400,000 = 1, and a future date gives 0 or less.
		long days = (new Date().getTime() - date.getTime()) / (1000 * 60 * 60 * 24);
		
		this.mSectionIsPrintEdition = isPrintEdition;
		this.mSectionArticleCategory = articleCategory;

		String edition = null;
		edition = (isPrintEdition) ? "p" : "l";		
		final String editionCode = edition;

		// With cacheType, this caches each section per edition, category, app version, minute of
		// the date and login state.
		final String cacheId = new SimpleDateFormat("MMddyyyy-HHmm").format(date) + (STAppConfig.getInstance().isAuthenticated()?"A":"N");
		final String cacheType = "Section|" + editionCode + "|" + articleCategory.getCode() + "|v" + STAppConfig.getInstance().appVersion();
		// Category code ph selects /photos; any other code selects /section.
		String address = "https://news-api.example" + (articleCategory.getCode().equals("ph")?"/photos":"/section");
		
		APIRequest req = new APIRequest(this.mDefaultManager, address, "GET").withDefaultParams(STAppConfig.defaultParams(this.mContext));

		// The photos endpoint takes no category
		if (!articleCategory.getCode().equals("ph")) {
			req.addParam("c", articleCategory.getCode());
		}
		
		// d carries the day offset computed above, not the date itself.
		req.addParam("e", edition)
		.addParam("d", String.valueOf(days))
		.addParam("v", STAppConfig.getInstance().appVersion())
		.addParam("uuu", STAppConfig.getInstance().getAuthenticatedUser());

		req.startWithCache(1, cacheType, cacheId, new JSONRequestHandler() {
			@Override
			public void onException(Exception e) {
				CacheStore cache = CacheStore.getInstance(mContext);
				cache.remove(cacheType, cacheId);
				
				Message msg = new Message();
				msg.obj = e;
				mExceptionHandler.sendMessage(msg);
			}

			@Override
			public void after() {
				super.after();

				JSONObject articleJSONObj = this.getResponse();

				try {
					if (articleJSONObj != null) {
						// Maps the flag back to the mNews key; mNews.get returns null for that
						// edition until a layout response has filled it.
						String newsEdition = (isPrintEdition) ? PRINT_NEWS : BREAKING_NEWS;

						if (articleCategory.getCode().equals("ph")) {
							mNews.get(newsEdition).parsePhotosJSON(articleJSONObj, editionCode, articleCategory);
						}
						else {
							mNews.get(newsEdition).parseArticlesJSON(articleJSONObj, editionCode, articleCategory);
						}

						// Fired only after parsing succeeds, with the edition key and category
						// code so observers can read the list through getArticles.
						onSectionUpdated(newsEdition, articleCategory.getCode());
					}
				} catch (JSONException e) {
					this.onException(e);
				}
			}
		});
	}

	/**
	 * The caller's handler gets the raw response; nothing here caches, parses or notifies
	 * observers.
	 */
	public void loadPushArticle(int artid, JSONRequestHandler handler) {
		String address = "https://news-api.example/article";
		APIRequest req = new APIRequest(this.mDefaultManager, address, "GET").withDefaultParams(STAppConfig.defaultParams(this.mContext));

		req.addParam("artid", String.valueOf(artid)).start(handler);
	}

	/**
	 * Like the other lookups below, this expects key to be BREAKING_NEWS or PRINT_NEWS and mNews
	 * to already hold it.
	 */
	public ArrayList<ArticleCategory> getArticleCategories(String key, int dayOfWeek) {
		return mNews.get(key).getArticleCategories(dayOfWeek);
	}

	public Boolean getSectionIsPrintEdition() {
    	return mSectionIsPrintEdition;
    }

	public ArticleCategory getSectionArticleCategory() {
    	return mSectionArticleCategory;
    }

	public ArrayList<Article> getArticles(String edition, String category) {
		return mNews.get(edition).getCategoryArticles(category);
	}

	public ArticleCategory getFirstCategory(String edition) {
		return mNews.get(edition).getFirstArticleCategory();
	}
	
	public ContentArticle loadArticle(String edition, String artId) {
		return mNews.get(edition).getArticle(artId);
	}
	
	/**
	 * Uses the passed context, not mContext, for the parameters and the error dialog. The observer
	 * is removed on failure but stays registered after a success.
	 */
	public void loadArticleFromAPI(final Context context, final Long artId, final Observer observer) {
		this.addObserver(observer);
		
		APIRequest request = new APIRequest(this.mDefaultManager, "https://news-api.example/article", "GET")
		.withDefaultParams(STAppConfig.defaultParams(context))
		.addParam("artid", String.valueOf(artId));
		
		request.start(new JSONRequestHandler() {
			@Override
			public void onException(Exception e) {
				QuickUI.dialogAlert(context, "Error", "Unable to load news", true).show();
				deleteObserver(observer);
			}

			@Override
			public void after() {
				super.after();
				
				JSONObject response = this.getResponse();
				
				try {
					// A null response throws here too, so it reaches onException through the catch
					// below.
					JSONObject articleJSON = response.getJSONObject("article");
					ContentArticle article = ContentArticle.parseJSON(null, null, articleJSON);
					
					setChanged();
					// artId travels with the article so observers can match the event to their own
					// request.
					notifyObservers(new Event("loadArticleFromAPI").withObjects(artId, article));
					clearChanged();
				} catch (Exception e) {
					this.onException(e);
				}
			}
		});
	}
	
	public ArrayList<Article> getCategoryArticles(String edition, String code) {
		return mNews.get(edition).getCategoryArticles(code);
	}
}
