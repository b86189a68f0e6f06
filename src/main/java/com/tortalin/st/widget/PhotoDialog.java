/*
 * Shows a swipeable gallery of an article's photos with their captions in a dialog. The
 * constructor inflates the dialog layout, gives the ViewPager an adapter built from the article,
 * and reports a gallery-view event tagged with the article's section whenever a page is selected.
 * The adapter parses the article's captions and image URLs from JSON arrays into two parallel
 * lists. For each position it inflates a page with its caption, a row of page-indicator dots and
 * an asynchronously loaded image. A tap on the page outside its inner widget closes the dialog.
 */
package com.tortalin.st.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortalin.android.api.data.APIThumbnailLoader;
import com.tortalin.st.R;
import com.tortalin.st.analytics.NetRatings;
import com.tortalin.st.api.article.ContentArticle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PhotoDialog extends Dialog {

	private ViewPagerAdapter photoDialogAdapter;
	private Context mContext;

	public PhotoDialog(Context context, ContentArticle contentArticle) {
		super(context, R.style.Dialog);
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.photo_dialog, null);
		super.setContentView(view);
		this.photoDialogAdapter = new ViewPagerAdapter(contentArticle);
		ViewPager vp = (ViewPager) view.findViewById(R.id.viewpager);
		vp.setAdapter(this.photoDialogAdapter);
		// Captured as final so the anonymous listener can send it with every page event.
		final String articleType=contentArticle.getSection();
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(final int position) {
				final Context context = getContext();
				NetRatings.getInstance(context).submitTitle("GALLERY PHOTO VIEWED", articleType);
			}
		});
	}

	private class ViewPagerAdapter extends PagerAdapter {

		private ArrayList<String> mCaptions = new ArrayList<String>();
		private ArrayList<String> mUrls = new ArrayList<String>();

		private APIThumbnailLoader mThumbnailLoader;
		private ContentArticle mArticle;

		public ViewPagerAdapter(ContentArticle contentArticle) {
			mArticle = contentArticle;
			// If either string is not a JSON array, the raw string is added as a single entry;
			// captions parsed before a failure on the URLs stay in the list, ahead of the raw
			// caption.
			try {
				JSONArray captions_array = new JSONArray(mArticle.getCaptions());
				for (int i = 0; i < captions_array.length(); i++) {
					mCaptions.add(captions_array.getString(i));
				}

				JSONArray urls_array = new JSONArray(mArticle.getObjects());
				for (int i = 0; i < urls_array.length(); i++) {
					mUrls.add(urls_array.getString(i));
				}
			} catch (JSONException e) {
				mCaptions.add(mArticle.getCaptions());
				mUrls.add(mArticle.getObjects());
			}

		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((LinearLayout) object);

		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			// The page count follows the URLs, while instantiateItem also reads mCaptions at the
			// same position, so the captions list needs at least as many entries.
			return mUrls.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {

			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View view = inflater.inflate(R.layout.photo_widget, null);
			final TextView desc = (TextView) view.findViewById(R.id.description);
			final TextView by = (TextView) view.findViewById(R.id.photo_by);
			final ImageView image = (ImageView) view.findViewById(R.id.image);
			final LinearLayout w = (LinearLayout) view.findViewById(R.id.widget);
			
			view.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					PhotoDialog.this.cancel();
				}
			});
			// An empty listener makes the inner widget consume its own clicks, so taps on the
			// photo and caption don't reach the page listener that cancels the dialog.
			w.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					// widget catches click
				}
			});
			
			LinearLayout pageIndicatorContainer = (LinearLayout)view.findViewById(R.id.photo_widget_page_indicator_container);
			// Each page draws its own full row of dots and lights only the dot for its position;
			// with 3 photos, page 1 shows dark, light, dark.
			for (int i= 0; i < getCount(); i++) {
				ImageView pageIndicatorIV = new ImageView(desc.getContext());
				LinearLayout.LayoutParams iv_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				iv_lp.setMargins(10, 0, 10, 0);
				if (i == position) 
					pageIndicatorIV.setImageResource(R.drawable.icon_page_indicator);
				else
					pageIndicatorIV.setImageResource(R.drawable.icon_page_indicator_dark);
				pageIndicatorContainer.addView(pageIndicatorIV, iv_lp);
			}
			
			
			// A caption may carry a credit after "--": "A--B" puts "A" in the description and "B"
			// in the credit field; with no separator, or more than one, only the first piece is
			// shown and the credit stays unset.
			String[] s = mCaptions.get(position).split("--");
			if (s.length == 2) {
				by.setText(s[1]);
				desc.setText(s[0]);
			} else {
				desc.setText(s[0]);
			}
			// Each page gets its own loader, whose callback shows that page's image.
			mThumbnailLoader = new APIThumbnailLoader(mContext) {
				@Override
				protected void onThumbnailLoaded(String imageFilePath) {
					image.setVisibility(View.VISIBLE);
				}
			};
			// The key joins the position and the article id, so position 2 of article 55 gives
			// "u2p55" and each page's image gets its own key.
			mThumbnailLoader.loadThumbnail(image,
					mUrls.get(position),
					"u" + Integer.toString(position) + "p"
							+ mArticle.getArtid().toString());
			((ViewPager) container).addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View vi, Object object) {
			// A page matches only the exact view object that instantiateItem returned for it.
			return vi == ((LinearLayout) object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, which leaves restoreState nothing to restore.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}

}
