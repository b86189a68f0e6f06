/*
 * Drives the home screen's article area and its slide-out category drawer. load() asks the article
 * manager for categories, and its two observers pass events to Handlers, which run on the thread
 * that built this controller. A category event rebuilds the drawer's two-group list. Picking a
 * child switches between list and grid and calls refreshArticles(), which requests sections for
 * the selected category and archive date. A section event fills the list or the photo grid and
 * reports a ratings title. The drawer's adapter holds the current selection, so the getters and
 * refresh methods depend on onArticleCategoryUpdated() having run first.
 */
package com.tortalin.st.activity.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortalin.android.event.Event;
import com.tortalin.android.gallery.GalleryAdapter;
import com.tortalin.st.R;
import com.tortalin.st.activity.GallerySingleActivity;
import com.tortalin.st.analytics.NetRatings;
import com.tortalin.st.api.article.Article;
import com.tortalin.st.api.article.ArticleAPIManager;
import com.tortalin.st.api.article.ArticleAdapter;
import com.tortalin.st.api.article.ArticleCategory;
import com.tortalin.st.api.article.ArticleCategoryAdapter;
import com.tortalin.st.api.article.PhotoArticle;
import com.tortalin.st.app.STAppConfig;
import com.tortalin.st.ui.MultiDirectionSlidingDrawer;
import com.tortalin.st.widget.ArchiveDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

public class ArticleListController {
	/**
	 * Message codes for mViewSwitch that choose whether the list or the grid is shown.
	 */
	private static final int LIST_VIEW = 0;
	private static final int GRID_VIEW = 1;
	
	private ArticleAPIManager mArticleAPIManager = null;
	private Activity mActivity;
	/**
	 * Drawer group titles. The array index is the group number used throughout: 0 for the breaking
	 * edition, 1 for print.
	 */
	public static final String[] mCategories = {  
		"BREAKING NEWS",  
		"PRINT EDITION"
	};
	
	/**
	 * Views are looked up at once, so the activity's layout must already be set. The drawer
	 * listeners only flip the handle arrow: up when open, down when closed.
	 */
	public ArticleListController(Activity activity)
	{
		mActivity = activity;
		
		mArticleAPIManager = ArticleAPIManager.getInstance(activity);

	    final MultiDirectionSlidingDrawer drawer = (MultiDirectionSlidingDrawer) mActivity.findViewById(R.id.drawer);
	    drawer.setOnDrawerOpenListener(new MultiDirectionSlidingDrawer.OnDrawerOpenListener() {
	        public void onDrawerOpened() {
	        	ImageView icon = (ImageView) mActivity.findViewById(R.id.home_slider_handle_icon);
	        	icon.setImageResource(R.drawable.icon_arrow_up);
	        }
	    });
		
	    drawer.setOnDrawerCloseListener(new MultiDirectionSlidingDrawer.OnDrawerCloseListener() {
	        public void onDrawerClosed() {
	        	ImageView icon = (ImageView) mActivity.findViewById(R.id.home_slider_handle_icon);
	        	icon.setImageResource(R.drawable.icon_arrow_down);
	        }
	    });
		
	    
	}
	
	
	/**
	 * Notifications can arrive on any thread, so the event is passed on as the message object and
	 * the handler does the UI work.
	 */
	private Observer mSectionUpdateObserver = new Observer() {
		public void update(Observable o, Object arg) {
			if (Event.equals(arg, "sectionUpdate")) {
				Message msg = new Message();
				msg.obj = arg;
				mSectionUpdateHandler.sendMessage(msg);
			}
		}
	};

	/**
	 * Built with the default constructor, so messages run on the looper of the thread that created
	 * this controller.
	 */
	private Handler mSectionUpdateHandler = new Handler() {
		public void handleMessage(Message msg) {
			// datum[0] holds the edition and datum[1] the category code.
			String edition = (String) ((Event) msg.obj).datum[0];
			String category = (String) ((Event) msg.obj).datum[1];

			onSectionUpdated(edition, category);
			// Reports the viewed section. Edition "breaking" with category "ph" submits id
			// "SELECT_SECTION_BREAKING_NEWS_ph" with type "l"; any other edition gives the print
			// id and type "p".
			String newsType = edition.equals("breaking") ? "l" : "p";
			String id =  edition.equals("breaking") ? "SELECT_SECTION_BREAKING_NEWS" : "SELECT_SECTION_PRINT_EDITION";
			id =  id + "_" + category;
			NetRatings.getInstance(mActivity).submitTitle(id, newsType);
			
		}
	};

	/**
	 * Both article views stay hidden, and the loading panel and progress bar stay shown, until the
	 * observers report results.
	 */
	public void load(){
		mActivity.findViewById(android.R.id.list).setVisibility(View.GONE);
		mActivity.findViewById(R.id.gridview).setVisibility(View.GONE);
		mActivity.findViewById(R.id.loading).setVisibility(View.VISIBLE);
		mActivity.findViewById(R.id.home_article_list_view_progress_bar).setVisibility(View.VISIBLE);
		mArticleAPIManager.loadCategory(mSectionUpdateObserver, mCategoryUpdateObserver);
	}
	
	public ArticleAPIManager getArticleAPIManager(){
		return mArticleAPIManager;
	}
	
	/**
	 * Only the list's ArticleAdapter is touched and the grid is left alone; notifyDataSetChanged
	 * redraws the rows so the reset ads appear.
	 */
	public void refreshAds(){
		ListView list_view = (ListView) mActivity.findViewById(android.R.id.list);
		ArticleAdapter article_adapter = (ArticleAdapter) list_view.getAdapter();
		if(article_adapter!= null){
			article_adapter.resetAds();
			article_adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Does nothing until the drawer has an adapter. Any group other than 0 counts as print, so
	 * loadSections gets true for print. The results arrive later through the section observer.
	 */
	public void refreshArticles() {
		ExpandableListView expandable_list_view = (ExpandableListView) mActivity
			.findViewById(R.id.slider_expandable_list_view);

		ArticleCategoryAdapter adapter = (ArticleCategoryAdapter) expandable_list_view.getExpandableListAdapter();
		if(adapter != null){
			Date archiveDate = STAppConfig.getSTAppConfig().getArchiveDate();
			ProgressBar loader = (ProgressBar) mActivity.findViewById(R.id.home_article_list_view_progress_bar);
			loader.setVisibility(View.VISIBLE);
			
			int group;
			if(adapter.getSelectGroup() == 0){
				group = 0;
			}else{
				group = 1;
			}
			
			// Each child is a one-element list (see createChildList), so get(0) is the category
			// itself.
			ArticleCategory articleCategory = (ArticleCategory) adapter.getChild(group, adapter.getSelectIndex())
					.get(0);

			String category = mCategories[group] + " | " + articleCategory.getCategory().toUpperCase();
			
			TextView category_text = (TextView) mActivity.findViewById(R.id.home_slider_selected_category_text);
			category_text.setText(category);
			
			// The pattern gives the archive date's abbreviated month and day, in the default
			// locale.
			SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d");
			category = dateFormat.format(archiveDate);
			
			TextView archive_text = (TextView) mActivity.findViewById(R.id.home_slider_selected_archive_text);
			archive_text.setText(category);

			mArticleAPIManager.loadSections(group == 1, articleCategory, archiveDate);
		}
	}
	
	/**
	 * Rebuilds the drawer directly on the calling thread, with a new adapter.
	 */
	public void resetArticleCategory(){
		onArticleCategoryUpdated();
	}

	/**
	 * Only the event name matters; the handler rebuilds from the categories the manager has
	 * stored.
	 */
	private Observer mCategoryUpdateObserver = new Observer() {
		public void update(Observable o, Object arg) {
			if (Event.equals(arg, "categoryUpdate")) {
				mCategoryUpdateHandler.sendEmptyMessage(0);
			}
		}
	};

	private Handler mCategoryUpdateHandler = new Handler() {
		public void handleMessage(Message msg) {
			onArticleCategoryUpdated();
		}
	};

	/**
	 * A new adapter replaces the old one on every call. The group is chosen from the manager's
	 * current edition, and the child index is whatever the new adapter starts with.
	 */
	public void onArticleCategoryUpdated() 
	{
		
		Log.i("DEBUG", "onArticleCategoryUpdated");

		final ArticleCategoryAdapter adapter = new ArticleCategoryAdapter(mActivity,
				createGroupList(), createChildList());
		
		ExpandableListView expandable_list_view = (ExpandableListView) mActivity
		.findViewById(R.id.slider_expandable_list_view);

		expandable_list_view
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent, View v,
							int groupPosition, int childPosition, long id) {
						// The selection is saved in the adapter before switching, because
						// refreshArticles, run by mViewSwitch, reads it back from there.
						adapter.setSelectGroup(groupPosition);
						adapter.setSelectIndex(childPosition);
						adapter.notifyDataSetChanged();
						ArticleCategory category = (ArticleCategory) adapter.getChild(groupPosition, childPosition).get(0);
						
						// Code "ph" gets the grid, which matches the photo branch of
						// onSectionUpdated.
						if(category.getCode().equals("ph"))
							mViewSwitch.sendEmptyMessage(GRID_VIEW);
						else
							mViewSwitch.sendEmptyMessage(LIST_VIEW);

						MultiDirectionSlidingDrawer drawer = (MultiDirectionSlidingDrawer) mActivity.findViewById(R.id.drawer);
						drawer.animateClose();
						return true;
					}
				});

		expandable_list_view.setAdapter(adapter);

		// Group 0 when getCurrentEdition() == "breaking" holds, otherwise group 1.
		int group = ArticleAPIManager.getInstance(mActivity).getCurrentEdition() == "breaking" ? 0 : 1;
		adapter.setSelectGroup(group);
		String category = ((ArticleCategory) adapter.getChild(group, adapter.getSelectIndex())
				.get(0)).getCategory();

		category = mCategories[group] + " | " + category.toUpperCase();
		
		TextView categoryText = (TextView) mActivity.findViewById(R.id.home_slider_selected_category_text);
		categoryText.setText(category);
		
		Date archiveDate = STAppConfig.getSTAppConfig().getArchiveDate();
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d");
		category = dateFormat.format(archiveDate);
		
		TextView archive_text = (TextView) mActivity.findViewById(R.id.home_slider_selected_archive_text);
		archive_text.setText(category);
		
		// The whole status string is uppercased, so the prefix and the day and month names appear
		// in capitals.
		TextView categoryLastUpdatedText = (TextView) mActivity.findViewById(R.id.slider_status_text_view);
		SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM d, yyyy HH:mm");
		String status = "Updated: " + sdf.format(new Date());
		categoryLastUpdatedText.setText(status.toUpperCase());
		
		Log.i("DEBUG", "onArticleCategoryUpdated completed");
	}

	/**
	 * Runs on the handler's thread after the manager has stored articles for this edition and
	 * category.
	 */
	public void onSectionUpdated(final String edition, final String category) {
		Log.i("DEBUG", "onSectionUpdated");

		LinearLayout loading = (LinearLayout) mActivity.findViewById(R.id.loading);
		// Made INVISIBLE here. Each branch later sets it GONE.
		loading.setVisibility(View.INVISIBLE);
		
		if(category.equals("ph")){
			// Every article in a "ph" category is cast to PhotoArticle.
			Iterator<Article> iterator = mArticleAPIManager.getArticles(edition, category)
			.iterator();
			// images, cacheIds and clicks are parallel lists: entry i of each belongs to the i-th
			// article.
			ArrayList<String> images = new ArrayList<String>();
			ArrayList<String> cacheIds = new ArrayList<String>();
			final ArrayList<View.OnClickListener> clicks = new ArrayList<View.OnClickListener>();
			int position =0;
			while (iterator.hasNext()) {
				final PhotoArticle article = (PhotoArticle) iterator.next();
				images.add(article.thumbnail);
				cacheIds.add("ph_t_"+article.id);
				
				// A final copy per loop gives each listener its own index, so the first tile opens
				// the gallery at index 0 and the second at 1.
				final int pos = position;
				clicks.add(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent gallery = new Intent(mActivity, GallerySingleActivity.class);
						gallery.putExtra("index", pos);
						gallery.putExtra("category", category);
						gallery.putExtra("edition", edition);
						mActivity.startActivity(gallery);
					}
				});
				
				position++;
			}
			
			mActivity.findViewById(android.R.id.list).setVisibility(View.GONE);
			mActivity.findViewById(R.id.gridview).setVisibility(View.VISIBLE);
			mActivity.findViewById(R.id.loading).setVisibility(View.GONE);

			GridView gridView = (GridView) mActivity.findViewById(R.id.gridview);
			GalleryAdapter gallery = new GalleryAdapter(mActivity,images,clicks,cacheIds);
			gridView.setAdapter(gallery);
			gridView.setOnScrollListener(gallery);
		}else{
			mActivity.findViewById(android.R.id.list).setVisibility(View.VISIBLE);
			mActivity.findViewById(R.id.gridview).setVisibility(View.GONE);
			mActivity.findViewById(R.id.loading).setVisibility(View.GONE);
		
	    // In this branch the progress bar is hidden once the list adapter is set.
	    ArticleAdapter articleAdapter = new ArticleAdapter(mActivity, mArticleAPIManager.getArticles(edition, category));
	    final ListView lv = (ListView) mActivity.findViewById(android.R.id.list);
	    lv.setAdapter(articleAdapter );
	    // The adapter also takes scroll events, as the GalleryAdapter does in the grid branch.
	    lv.setOnScrollListener(articleAdapter);
	    
	    ProgressBar progress = (ProgressBar) mActivity.findViewById(R.id.home_article_list_view_progress_bar);
	    progress.setVisibility(View.GONE);
		}
	}

	/**
	 * Titles come in mCategories order, so title i matches child group i.
	 */
	private ArrayList<String> createGroupList() {
		ArrayList<String> result = new ArrayList<String>();
		for( int i = 0 ; i < mCategories.length ; ++i ) {
			result.add(mCategories[i]);
		}
		return result;
	}

	/**
	 * The shape is group, then child, then a one-element list, with exactly two groups in
	 * mCategories order: breaking first, then print.
	 */
	private ArrayList<ArrayList<ArrayList<ArticleCategory>>> createChildList() {
		ArrayList<ArrayList<ArrayList<ArticleCategory>>> result = new ArrayList<ArrayList<ArrayList<ArticleCategory>>>();
		
		//calendar stuff to get right categories
		Calendar cal = Calendar.getInstance();
	    cal.setTime(STAppConfig.getSTAppConfig().getArchiveDate());
	    // Categories depend on the archive date's weekday (Calendar.SUNDAY = 1 through SATURDAY =
	    // 7), not on today's.
	    int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		
		ArrayList<ArticleCategory> breakingArticleCategoryList = mArticleAPIManager
		.getArticleCategories("breaking", dayOfWeek);
		ArrayList<ArrayList<ArticleCategory>> tmpBreakingArticleCategoryList = new ArrayList<ArrayList<ArticleCategory>>();
		
		for (ArticleCategory category : breakingArticleCategoryList) {
			// While an archive date is in use, categories not available in the archive are left
			// out.
			if(STAppConfig.getSTAppConfig().isArchiveDate() && !category.isAvailableInArchive()){
				continue;
			}
			
			ArrayList<ArticleCategory> array = new ArrayList<ArticleCategory>();
			array.add(category);
			tmpBreakingArticleCategoryList.add(array);
		}
		
		result.add(tmpBreakingArticleCategoryList);

		ArrayList<ArticleCategory> printArticleCategoryList = mArticleAPIManager
		.getArticleCategories("print", dayOfWeek);
		ArrayList<ArrayList<ArticleCategory>> tmpPrintArticleCategoryList = new ArrayList<ArrayList<ArticleCategory>>();

		for (ArticleCategory category : printArticleCategoryList) {
			if(STAppConfig.getSTAppConfig().isArchiveDate() && !category.isAvailableInArchive()){
				continue;
			}
			
			ArrayList<ArticleCategory> array = new ArrayList<ArticleCategory>();
			array.add(category);
			tmpPrintArticleCategoryList.add(array);
		}

		result.add(tmpPrintArticleCategoryList);

		return result;
	}


	/**
	 * Needs the adapter set by onArticleCategoryUpdated(); until then the list has no adapter to
	 * read the selection from.
	 */
	public
	ArticleCategory getCurrentCategory() {
		ExpandableListView expandable_list_view = (ExpandableListView) mActivity
				.findViewById(R.id.slider_expandable_list_view);
		final ArticleCategoryAdapter adapter = (ArticleCategoryAdapter) expandable_list_view
				.getExpandableListAdapter();

		ArticleCategory category = (ArticleCategory) adapter.getChild(
				adapter.getSelectGroup(), adapter.getSelectIndex()).get(
				0);
				
		return category;
	}
	
	
	public
	String getCurrentNewsType() {
		ExpandableListView expandable_list_view = (ExpandableListView) mActivity
				.findViewById(R.id.slider_expandable_list_view);
		final ArticleCategoryAdapter adapter = (ArticleCategoryAdapter) expandable_list_view
				.getExpandableListAdapter();

		// Group 0 is "breaking"; every other group reads as "print".
		return adapter.getSelectGroup() == 0 ? "breaking" : "print";
	}

	/**
	 * Example: edition "print" with category "ph" gives the event name "PRINT_EDITION_ph". Showing
	 * the dialog submits "BUTTON_ARCHIVE_PRINT_EDITION_ph" and cancelling submits
	 * "BUTTON_ARCHIVE_CANCEL_PRINT_EDITION_ph", both with type "PRINT_EDITION".
	 */
	public void showArchiveDialog(){
		final String category = getCurrentCategory().getCode();
		final String edition = getCurrentNewsType();
		
		final String newsType = edition.equals("breaking") ? "BREAKING_NEWS" : "PRINT_EDITION";
		final String eventName = newsType + "_" + category;
		
		ArchiveDialog.Builder customBuilder = new ArchiveDialog.Builder(
				mActivity, edition, category);

		Dialog dialog = customBuilder.create();
		dialog.setOnDismissListener(
				new DialogInterface.OnDismissListener() {
					// A cancel also ends in a dismiss. Either way the drawer closes, and the
					// categories and articles are rebuilt from the archive date in STAppConfig.
					public void onDismiss(DialogInterface dialogInterface) {
						MultiDirectionSlidingDrawer drawer = (MultiDirectionSlidingDrawer) mActivity.findViewById(R.id.drawer);
						if(drawer.isOpened())
							drawer.animateClose();
					    resetArticleCategory();
					    refreshArticles();
					}
				});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialogInterface) {
				NetRatings.getInstance(mActivity).submitTitle("BUTTON_ARCHIVE_CANCEL_" + eventName, newsType);
			}
		});

		dialog.show();
		NetRatings.getInstance(mActivity).submitTitle("BUTTON_ARCHIVE_" + eventName, newsType);
	}
	
	/**
	 * Empties the list's adapter without replacing it; a grid adapter is not touched.
	 */
	public void refreshAdapter(){
		ListView list_view = (ListView) mActivity.findViewById(android.R.id.list);
		ArticleAdapter adapter = (ArticleAdapter) list_view.getAdapter();
		if(adapter!=null)
			adapter.clear();
	}
	
	/**
	 * Shows the loading panel, which stays until onSectionUpdated hides it, and makes the target
	 * view visible before articles are requested. Codes other than LIST_VIEW and GRID_VIEW change
	 * no view but still trigger the refresh.
	 */
	private Handler mViewSwitch = new Handler() {
		public void handleMessage(Message msg) {
			
			GridView grid = (GridView) mActivity.findViewById(R.id.gridview);
			ListView list = (ListView) mActivity.findViewById(android.R.id.list);
			LinearLayout loading = (LinearLayout) mActivity.findViewById(R.id.loading);
			loading.setVisibility(View.VISIBLE);
			
			switch (msg.what) {
			case LIST_VIEW:
				grid.setVisibility(View.GONE);
				list.setVisibility(View.VISIBLE);
				break;
				
			case GRID_VIEW:
				grid.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
				break;
				
			default:
				break;
			}
			
			refreshArticles();
		}
	};
	
}
