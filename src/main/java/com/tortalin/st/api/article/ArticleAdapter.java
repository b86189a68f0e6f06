/*
 * Feeds a ListView of news articles with ad banners placed between them. The constructor splits
 * the incoming list: _rawArticles keeps every item in order, _articles holds the rows actually
 * shown, and up to three ad items are registered in _ads and _adArticles under their raw index. Ad
 * rows are not shown at first. Drawing the content row that follows an ad's raw slot starts its
 * load in getView, and when BannerAdLoader reports it loaded, onAdLoaded inserts the ad row and
 * refreshes the list. Scroll state pauses and resumes both image loaders, and resetAds rebuilds
 * the shown rows with fresh ad objects.
 */
package com.tortalin.st.api.article;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortalin.android.api.data.APIThumbnailLoader;
import com.tortalin.android.api.data.BannerAdLoader;
import com.tortalin.android.event.Event;
import com.tortalin.android.util.QuickUI;
import com.tortalin.st.R;
import com.tortalin.st.activity.ArticleActivity;
import com.tortalin.st.activity.NonSubscriberArticleActivity;
import com.tortalin.st.activity.controller.AdController;
import com.tortalin.st.analytics.NewsStats;
import com.tortalin.st.api.ad.Ad;
import com.tortalin.st.app.STAppConfig;
import com.tortalin.st.ui.AspectRatioImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;

public class ArticleAdapter extends BaseAdapter implements
        AbsListView.OnScrollListener 
{
	/**
	 * Every item passed to the constructor, in order. Its indices are the keys of _ads,
	 * _adArticles and mLoadedAds, and the "index" extra sent to ArticleActivity.
	 */
	private final ArrayList<Article> _rawArticles = new ArrayList<Article>();
	/**
	 * Rows the list shows: every content article plus only those ad items whose image has loaded,
	 * kept in raw order.
	 */
	private final ArrayList<Article> _articles = new ArrayList<Article>();
	
	/**
	 * Up to three ads keyed by raw index; resetAds swaps in fresh Ad objects under the same keys.
	 */
	private final HashMap<Integer, Ad> _ads = new HashMap<Integer, Ad>();
	/**
	 * The ad items behind the ads in _ads, under the same keys; onAdLoaded moves them into
	 * _articles once loaded.
	 */
	private final HashMap<Integer, AdsArticle> _adArticles = new HashMap<Integer, AdsArticle>();
	
	/**
	 * Ad keys (raw indices) whose ad load has already been started. It is emptied on every refresh,
	 * so the next getView pass may start them again.
	 */
	private ArrayList<Integer> mLoadedAds = new ArrayList<Integer>();
	
	private BannerAdLoader mAdLoader;
	
	/**
	 * Set only when scrolling first settles to idle; while it is null, the thumbnail loader's
	 * position check always answers true.
	 */
	private ListView mListView = null;

	private APIThumbnailLoader mThumbnailLoader;
	
	private final Activity _context;

	@Override
	public void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
		mLoadedAds.clear();
	}
	
	public ArticleAdapter(Activity context, ArrayList<Article> articles) 
	{
		_context = context;
		Iterator<Article> i = articles.iterator();
		int count = 0;
		int ad_count = 0;
		while(i.hasNext())
		{
			Article a = i.next();
			_rawArticles.add(a);
			if(a instanceof ContentArticle)
			{
				_articles.add(a);
			}
			else if(a instanceof AdsArticle) {
				
				// Only the first three ad items are registered; later ones stay in _rawArticles
				// but are never shown.
				if(ad_count <3)
				{
					ad_count++;
					_adArticles.put(count, (AdsArticle)a);
					_ads.put(count, ((AdsArticle)a).getAd());
				}
			}
			// count advances for every item, ads included, so the map keys are raw indices and not
			// row positions.
			count++;
		}
		
		if(mThumbnailLoader == null) mThumbnailLoader = createThumbnailLoader();

		mAdLoader = createAdLoader();
		
		// Needs _articles filled first, since it reads the first content article's category and
		// section.
		registerFirstAd();
	}

	public void clear()
	{
		_rawArticles.clear();
		_articles.clear();
		_adArticles.clear();
		_ads.clear();
		// mLoadedAds is emptied here too, by the notifyDataSetChanged override.
		notifyDataSetChanged();
	}
	
	public void resetAds()
	{

		Iterator<Integer> i = _ads.keySet().iterator();
		while(i.hasNext())
		{
			int pos = i.next();
			Ad ad = _ads.get(pos);
			// A new Ad with the same index, type, category and section drops any cache path set by
			// onAdLoaded, and it no longer matches by identity any load still running on the old
			// loader, so onAdLoaded ignores those loads.
			_ads.put(pos, new Ad(ad.getIndex(), ad.getType(), ad.getCategory(), ad.getSection()));
			
		}
		mAdLoader = createAdLoader();
		mLoadedAds.clear();

		Iterator<Article> rawIterator = _rawArticles.iterator();
		// Rebuilding with content only hides every ad row until its ad loads again through
		// getView.
		_articles.clear();
		int count = 0;
		int ad_count = 0;
		
		while(rawIterator.hasNext())
		{
			Article a = rawIterator.next();
			if(a instanceof ContentArticle)
			{
				_articles.add(a);
			}
			else if(a instanceof AdsArticle) {
				if(ad_count <3)
				{
					ad_count++;
					_adArticles.put(count, (AdsArticle)a);
					// containsKey keeps the fresh Ad objects made above instead of the item's own
					// ad.
					if(!_ads.containsKey(count)) _ads.put(count, ((AdsArticle)a).getAd());
				}
			}
			count++;
		}
		notifyDataSetChanged();
	
	}
	
	private APIThumbnailLoader createThumbnailLoader()
	{
		return new APIThumbnailLoader(_context, ArticleAdapter.this) {
			// Answers whether a finished thumbnail still belongs to row position. The row must be
			// a content article, cacheId must be its art_ id, and if the row is on screen its
			// image view must be iv. Before the list view is known it answers true.
			protected boolean isImageViewPositionId(ImageView iv, int position, String cacheId)
			{
				boolean isPositionID = true;
				if(ArticleAdapter.this.mListView != null)
				{
					Article item = position < _articles.size() ? _articles.get(position) : null;
					isPositionID = item instanceof ContentArticle;
					
					if(isPositionID)
					{
						 ContentArticle article = (ContentArticle)item;
						 ImageView selected = getChildImageView(ArticleAdapter.this.mListView, position);
						 
						 String thumnailCacheId = "art_"+article.getArtid().toString();
						 
						 if(!cacheId.equals(thumnailCacheId) || (selected != null && selected != iv))
							 isPositionID = false;

					}
				}
				return isPositionID;
			}
		};
	}
	
	/**
	 * Finds where an ad goes in _articles. Example: raw [C0, A1, C2] with shown [C0, C2] and
	 * rawPosition 1 checks C2, finds it at row 1 and returns 1, giving [C0, A1, C2]. An ad with
	 * nothing shown after it returns the size, so it is appended.
	 */
	private int insertIndexAfter(int rawPosition)
	{
		for(int r = rawPosition + 1; r < _rawArticles.size(); r++)
		{
			int index = _articles.indexOf(_rawArticles.get(r));
			if(index >= 0) return index;
		}
		return _articles.size();
	}
	
	private BannerAdLoader createAdLoader()
	{
		return new BannerAdLoader(_context, ArticleAdapter.this)
		{

			@Override
			protected synchronized void onAdLoaded(Ad ad, int position, String filepath)
			{

				super.onAdLoaded(ad, position, filepath);

				// The blurb ad started by registerFirstAd is not in _ads. It has no list row, so it
				// never touches the lists.
				if(_ads.get(position) == ad)
				{
					// The identity test above also drops loads of ads that resetAds has since
					// replaced.
					_ads.get(position).setCachePath(filepath);
	
					// Guards against a second copy of the row when the same ad loads again after a
					// refresh re-arms it.
					if(!_articles.contains(_adArticles.get(position)))
					{
						// The ad goes just before the first shown item that follows it in the raw
						// list, or at the end when no such item exists.
						int index = insertIndexAfter(position);
						_articles.add(index, _adArticles.get(position));
						notifyDataSetChanged();
					}
				}
			}
		};
	}
	
	/**
	 * Fetches a separate blurb ad for the category and section of the first shown article and
	 * loads its image through mAdLoader at position 0; nothing happens on an empty list. The casts
	 * hold because the constructor adds only ContentArticle items to _articles.
	 */
	private void registerFirstAd()
	{
		if(_articles.size() > 0)
		{
			final Ad ad = new Ad(0L, "AdTypeBlurb", ((ContentArticle)_articles.get(0)).getCategory(), ((ContentArticle)_articles.get(0)).getSection());
			ad.fetch(_context, new Observer() {
	
				@Override
				public void update(Observable observable, Object data) 
				{
					if(Event.equals(data, "fetch") && data != null && ((Event)data).data == ad)
					{
						if(ad.getImageUrl() != null && !ad.getImageUrl().equals(""))
						{
							Random r = new Random();
							// The random prefix gives each load its own cache id, unlike the
							// per-file ids used in getView.
							final String cacheId = "ad_"+r.nextLong() + r.nextLong() +ad.getImageUrl().substring(ad.getImageUrl().lastIndexOf("/") + 1);
							mAdLoader.loadThumbnail(0, new ImageView(_context), ad, cacheId);
						}
					}
				}
			});
		}
	}
	/**
	 * Values returned by getItemViewType; getViewTypeCount must return their count.
	 */
	static class ViewType
	{
		static final int Article = 0;
		static final int AdsBanner = 1;
	}
    /**
     * Kept in the row's tag so recycled rows skip findViewById; ad rows fill only imageView.
     */
    static class ViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public ImageView imageView;
    }
	
	@Override
	public View getView(int position, View rowView, ViewGroup parent) 
	{	
		// The raw index that follows the previous row's item: the key of an ad still to be shown at
		// this row. Rows and raw indices differ by the ads not yet shown.
		final int pos = position == 0 ? 0 : _rawArticles.indexOf(_articles.get(position - 1)) + 1;
		final int type = getItemViewType(position);

		ViewHolder holder;

        // A recycled rowView comes from the pool for this row's type, so its tag holds a holder of
        // the matching layout.
        if (rowView == null) {
        	 holder = new ViewHolder();
        	 
        	LayoutInflater inflater = _context.getLayoutInflater();
        	
        	switch(type)
        	{
        		case ViewType.Article:
		            rowView = inflater.inflate(R.layout.article_list_item_layout, null, true);
	
		            holder.titleView = (TextView)rowView.findViewById(R.id.article_title);
		            holder.subtitleView = (TextView)rowView.findViewById(R.id.article_subtitle);
		            holder.imageView = (ImageView)rowView.findViewById(R.id.article_thumbnail);
		
		            rowView.setTag(holder);
		            break;
        		case ViewType.AdsBanner:
        		default:
		            rowView = inflater.inflate(R.layout.ads_list_item_layout, null, true);
		
		            holder.imageView = (ImageView)rowView.findViewById(R.id.article_thumbnail);
		            rowView.setTag(holder);
		            break;
        	}
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
		
		switch(type)
		{
			case ViewType.Article:
			{
				ContentArticle article = (ContentArticle)_articles.get(position);

	   		    String thumnailCacheId = "art_"+article.getArtid().toString();

				 if(!STAppConfig.getSTAppConfig().getNewsThumbnailsEnabled())
				 {
					holder.imageView.setImageDrawable(null);
					holder.imageView.setVisibility(View.GONE);
				 }
				 else if(mThumbnailLoader.getCacheMap().containsKey(thumnailCacheId))
				 {
					 holder.imageView.setVisibility(View.VISIBLE);
					 holder.imageView.setImageURI(Uri.parse(mThumbnailLoader.getCacheMap().get(thumnailCacheId)));
				 }
				 else 
				 {
					 if(article.getThumbnail() == null || article.getThumbnail().equalsIgnoreCase(""))
					 {
						 holder.imageView.setImageDrawable(null);
						 holder.imageView.setVisibility(View.GONE);
					 }
					 else
					 {
						 holder.imageView.setVisibility(View.VISIBLE);
						 // Clearing first stops a recycled row from showing the previous article's
						 // picture while the new one loads.
						 holder.imageView.setImageDrawable(null);
						 mThumbnailLoader.loadThumbnail(position, holder.imageView, article.getThumbnail(), thumnailCacheId);
					 }
				 }
	
				holder.titleView.setVisibility(View.VISIBLE);
				holder.subtitleView.setVisibility(View.VISIBLE);
				
				holder.titleView.setText(article.getHeadline1());
				holder.subtitleView.setText(article.getAbstract());
	
				// Read articles get fainter black text, alpha 0x66 and 0x4D, against 0xCC and 0x99
				// for unread ones.
				if(NewsStats.getInstance(_context).isRead(article.getArtid()))
				{
					holder.titleView.setTextColor( 0x66000000);
					holder.subtitleView.setTextColor( 0x4D000000);
				}
				else
				{
					holder.titleView.setTextColor(0xCC000000); 
					holder.subtitleView.setTextColor( 0x99000000);
				}
				
				// For print-edition sections, users who are not authenticated get the
				// non-subscriber screen instead of the article.
				if(ArticleAPIManager.getInstance(_context).getSectionIsPrintEdition() && !STAppConfig.getSTAppConfig().isAuthenticated())
				{
					QuickUI.onClick(rowView, _context, new Intent(_context, NonSubscriberArticleActivity.class));
				}
				else
				{
					final Intent articleIntent = new Intent(_context, ArticleActivity.class);
					// The extra is the raw index, not the row position, so it does not shift when
					// ad rows are inserted above.
					int index = _rawArticles.indexOf(_articles.get(position));
					articleIntent.putExtra("index", index);
					articleIntent.putExtra("e", article.getSection());
					articleIntent.putExtra("c", article.getCategory());
	
					article.getHeadline1();
	
					rowView.setOnClickListener(new View.OnClickListener() 
					{  
						public void onClick(View v) 
						{  
							_context.startActivity(articleIntent);
						}  
					});  
				}
				break;
			}
			case ViewType.AdsBanner:
				// Ad rows look up their Ad by the raw index of the row's item, the key it was
				// registered under.
				final Ad ad = _ads.get(_rawArticles.indexOf(_articles.get(position)));
				
				// Reset first so a recycled row keeps no listener from its previous ad.
				rowView.setOnClickListener(null);
				
				if(ad.getCachePath() != null)
				{
					String filepath = ad.getCachePath();
					
				    AspectRatioImageView iv = (AspectRatioImageView)holder.imageView;
					iv.setImageURI(Uri.parse(filepath));
					iv.setVisibility(View.VISIBLE);

					if(ad.getClickUrl() != null && !ad.getClickUrl().equals(""))
					{
						rowView.setClickable(true);
				        rowView.setOnClickListener(new View.OnClickListener(){
					        public void onClick(View v) {
					        	AdController.launchClick(ad,  _context, ad.getClickUrl());
					        }
				        });
					}
				}
	            break;
		}
		// Drawing a content row starts the load of the registered ad that goes just before it, once
		// per refresh.
		if( type != ViewType.AdsBanner && _ads.containsKey(pos) && !mLoadedAds.contains(pos))
		{	
			mLoadedAds.add(pos);
			final Ad ad = _ads.get(pos);			

			// Without an image URL the ad is fetched first, but only when the loader is not busy.
			// pos is already marked, so a skipped fetch is retried only after the next refresh.
			if(ad.getImageUrl() == null)
			{
				if(!mAdLoader.isBusy())
				{
					ad.fetch(_context, new Observer() {
		
						@Override
						public void update(Observable observable, Object data) 
						{
							if(Event.equals(data, "fetch") && data != null && ((Event)data).data == ad)
							{
								if(ad.getImageUrl() != null && !ad.getImageUrl().equals(""))
								{
									// The cache id is the file name after the last slash, so an
									// image URL ending in /ads/b.png gives ad_b.png.
									final String cacheId = "ad_"+ad.getImageUrl().substring(ad.getImageUrl().lastIndexOf("/") + 1);
									mAdLoader.loadThumbnail(pos, new ImageView(_context), ad, cacheId);
								}
							}
						}
					});
				}
			}
			else
			{
				final String cacheId = "ad_"+ad.getImageUrl().substring(ad.getImageUrl().lastIndexOf("/") + 1);
				mAdLoader.loadThumbnail(pos, new ImageView(_context), ad, cacheId);
			}

		}
		
		return rowView;
	}
	
	@Override
	public int getItemViewType(int position) 
	{
		// Out-of-range positions fall back to the article type.
		if(_articles.size() > position && _articles.get(position) instanceof AdsArticle)
			return ViewType.AdsBanner;
		else
			return ViewType.Article;
	}
	
	@Override
	public int getViewTypeCount() 
	{
		return 2;
	}
	
	@Override
	public int getCount() 
	{
		return _articles.size();
	}
	
	@Override
	public Object getItem(int position) 
	{
		return _articles.get(position);
	}
	
	@Override
	public long getItemId(int position) 
	{
		// The row position serves as id, so ids shift when an ad row is inserted.
		return position;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	    // Both loaders pause while the list moves and resume once it settles. The idle state also
	    // records the list view used by the thumbnail position check.
	    switch (scrollState) {
	        case SCROLL_STATE_IDLE:
	        	mAdLoader.play();
	        	mThumbnailLoader.play();
	        	mListView = (ListView)view;
	            break;
	        case SCROLL_STATE_TOUCH_SCROLL:
	        	mAdLoader.pause();
	        	mThumbnailLoader.pause();
	            break;
	        case SCROLL_STATE_FLING:
	        	mAdLoader.pause();
	        	mThumbnailLoader.pause();
	            break;
	    }

	}
	/**
	 * This helper function may be used to get the ImageView to a specific position
	 * @param listView   The list view holding the items
	 * @param position   The position of the list item whose ImageView is wanted
	 * @return 			 The ImageView at the specified position
	 */
	public ImageView getChildImageView(ListView listView, int position) {
	    // Subtracting header rows turns the first visible child into an adapter position. Example:
	    // first visible 5 with 1 header gives 4, and with 6 children the range is 4 to 9, so
	    // position 7 maps to child 3.
	    int firstListItemPosition = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
	    int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

	    if (position < firstListItemPosition || position > lastListItemPosition ) {
	        return null; // Return null if the position outside the screen
	    } else {
	        int childIndex = position - firstListItemPosition;
	        return (ImageView) listView.getChildAt(childIndex).findViewById(R.id.article_thumbnail);
	    }
	}
}
