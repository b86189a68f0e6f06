/*
 * Holds one edition's parsed news for a date, filled by the parse methods and read through the
 * getters. parseCategoriesJSON stores a category list per weekday, which getArticleCategories
 * reads after converting a calendar weekday. parseArticlesJSON and parsePhotosJSON each take one
 * category's JSON, register the category, and store its ordered items under the category code.
 * They also index content articles, ads and photos by id strings in separate maps. A later parse
 * for the same code replaces that code's list, while the id maps only gain or overwrite entries.
 */
package com.tortalin.st.api.article;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class News {

	private String mEdition = null;
	private Date mDated = null;

	private HashMap<String, ArticleCategory> mCategories = new HashMap<String, ArticleCategory>();
	private HashMap<String, ArrayList<Article>> mCategoryArticles = new HashMap<String, ArrayList<Article>>();
	/**
	 * Keys are the position in the weekly array plus one, so they run from 1 to 7.
	 */
	private HashMap<Integer, ArrayList<ArticleCategory>> mArticleCategories = new HashMap<Integer, ArrayList<ArticleCategory>>();

	/**
	 * Keyed by the decimal string of the item id, so getArticle expects "12345" for artid 12345;
	 * photos and ads are not reachable through getArticle.
	 */
	private HashMap<String, ContentArticle> mArticles = new HashMap<String, ContentArticle>();
	private HashMap<String, AdsArticle> mAds = new HashMap<String, AdsArticle>();
	private HashMap<String, PhotoArticle> mPhotos = new HashMap<String, PhotoArticle>();

	public News(String edition, Date dated) {
		mEdition = edition;
		mDated = dated;
	}

	public Date getDate() {
		return mDated;
	}

	public String getEdition() {
		return mEdition;
	}

	public void parseCategoriesJSON(JSONArray categoriesByDaysArray) throws JSONException {
		// Any length other than seven is ignored and leaves the earlier day lists in place.
		if (categoriesByDaysArray.length() == 7) {

			for (int i = 0; i < 7; i++) {
				JSONArray categories = categoriesByDaysArray.getJSONArray(i);
				ArrayList<ArticleCategory> cs = new ArrayList<ArticleCategory>();

				for (int n = 0; n < categories.length(); n++) {
					JSONObject category = categories.getJSONObject(n);
					// archive is true only when the field equals 1; any other integer gives false.
					ArticleCategory articleCategory = new ArticleCategory(
							category.getString("category"),
							category.getString("c"),
							category.getInt("archive") == 1);
					cs.add(articleCategory);
				}

				mArticleCategories.put(i + 1, cs);
			}

		}
	}

	public void parsePhotosJSON(JSONObject articleJSONObj,
			String editionCode, ArticleCategory articleCategory) throws JSONException {

		JSONArray articlesArray = articleJSONObj.getJSONArray("array");

		ArrayList<Article> arts = new ArrayList<Article>();
		// Index 0 is skipped, so an array of length 1 gives an empty list but still registers the
		// category.
		for (int i = 1; i < articlesArray.length(); i++) {
			JSONObject item = articlesArray.getJSONObject(i);

			PhotoArticle article = new PhotoArticle(articleCategory.getCode(), editionCode, item.getLong("artid"),
					item.getString("caption"), item.getString("headline1"), item.getLong("id"), item.getString("object"),
					item.getString("thumbnail"));

			arts.add(article);
			mPhotos.put(Long.toString(item.getLong("id")), article);
		}

		mCategories.put(articleCategory.getCode(), articleCategory);
		mCategoryArticles.put(articleCategory.getCode(), arts);
	}

	public void parseArticlesJSON(JSONObject articleJSONObj,
			String editionCode, ArticleCategory articleCategory) throws JSONException {

		// When "articles" is absent or JSON null, nothing is stored and the category is not
		// registered.
		if (articleJSONObj.has("articles")
				&& articleJSONObj.get("articles") != JSONObject.NULL) {

			JSONArray articlesArray = articleJSONObj.getJSONArray("articles");

			ArrayList<Article> arts = new ArrayList<Article>();

			int start = 1;

			// Only category code "bl" includes the first array element; every other category skips
			// index 0.
			if (articleCategory.getCode().equals("bl")) {
				start = 0;
			}

			for (int i = start; i < articlesArray.length(); i++) {
				JSONObject item = articlesArray.getJSONObject(i);

				// Items with an "ads" key become ad entries. Others go through
				// ContentArticle.parseJSON, and a null result leaves the item out of both the list
				// and the id map.
				if (item.has("ads")) {
					AdsArticle a = new AdsArticle(item.getLong("ads"),
							"AdTypeBlurb", articleCategory.getCode(), editionCode);
					arts.add(a);
					mAds.put(Long.toString(item.getLong("ads")), a);
				} else {
					ContentArticle article = ContentArticle.parseJSON(
							articleCategory.getCode(), editionCode, item);
					if (article != null) {
						arts.add(article);
						mArticles.put(Long.toString(item.getLong("artid")),
								article);
					}
				}
			}

			mCategories.put(articleCategory.getCode(), articleCategory);
			mCategoryArticles.put(articleCategory.getCode(), arts);
		}
	}

	public ArrayList<ArticleCategory> getArticleCategories(
			int DAY_OF_WEEK) {
		int day = 0;
		
		// maps the calendar day of week (sunday = 1, saturday = 7)
		// to the stored day key (monday = 1, sunday = 7)
		switch (DAY_OF_WEEK) {
			case 1:
				day = 7;
				break;
			case 2:
				day = 1;
				break;
			case 3:
				day = 2;
				break;
			case 4:
				day = 3;
				break;
			case 5:
				day = 4;
				break;
			case 6:
				day = 5;
				break;
			case 7:
				day = 6;
				break;
		}

		// Example: DAY_OF_WEEK 3 maps to key 2, the second weekly array. Input outside 1 to 7
		// leaves day at 0, which no key uses, so null is returned, as it also is before any
		// categories are parsed.
		return mArticleCategories.get(day);
	}

	public ArrayList<Article> getCategoryArticles(String category) {
		return mCategoryArticles.get(category);
	}

	public ArticleCategory getFirstArticleCategory() {
		// Returns whichever category the HashMap iterates first, not the first one parsed; with
		// none registered, indexing the empty array throws.
		return (ArticleCategory) mCategories.values().toArray()[0];
	}

	public ContentArticle getArticle(String articleId) {
		return mArticles.get(articleId);
	}
}
