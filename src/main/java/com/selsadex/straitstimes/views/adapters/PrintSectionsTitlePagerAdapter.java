/*
 * Supplies a ViewPager with one PrintArticleListFragment per Section, each built from that section
 * and the current print date, and builds custom tab views with each section title in upper case.
 * updateSections swaps in a new section list and date. Because getItemPosition returns
 * POSITION_NONE, each refresh makes the pager drop and recreate every page, so each fragment
 * receives the new date. setPrimaryItem keeps the fragment now shown in the public
 * mCurrentFragment field.
 */
package com.selsadex.straitstimes.views.adapters;

import android.content.Context;
import android.graphics.Color;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selsadex.cachingmodule.model.Section;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.fragments.PrintArticleListFragment;

import java.util.List;

public class PrintSectionsTitlePagerAdapter extends FragmentStatePagerAdapter {
	
	private static final String TAG = PrintSectionsTitlePagerAdapter.class.getSimpleName();
	private List<Section> pagerSection;
	public PrintArticleListFragment mCurrentFragment;
	private Context mContext;
	private boolean mIsPrintSection = false;
	private String mPrintDate;

	public PrintSectionsTitlePagerAdapter(Context context, FragmentManager fm, List<Section> titleList) {
		super(fm);
		pagerSection = titleList;
		mContext = context;
	}
	
	public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Only fragments that are still added are handed to the base class for removal; the rest
        // are logged and skipped.
        if (fragment.isAdded()) {
            super.destroyItem(container, position, object);
        } else {
        	Log.d(TAG, "FRAGMENT NOT ADDED SO AVOIDING destroyItem CALL");
        }
    }

	@Override
	public int getCount() {
		return pagerSection.size();
	}

	@Override
	public Fragment getItem(int num) {
		// mPrintDate stays null until the first updateSections call, so pages created before that
		// get a null date.
		return PrintArticleListFragment.newInstance(pagerSection.get(num), mPrintDate);
	}
	
	@Override
	public int getItemPosition(Object object) {
		return PagerAdapter.POSITION_NONE;
	}


	@Override
	public CharSequence getPageTitle(int position) {
		return pagerSection.get(position).getTitle();
	}
	
	public View getTabView(int position) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.tab_icon_layout, null);
		STTextView tabTitle = (STTextView) view.findViewById(R.id.tv_tab_title);
		// Only the first tab's title starts white; the other tabs keep the colour from the layout.
		if (position == 0) {
			tabTitle.setTextColor(Color.WHITE);
		}

		ImageView imageView = (ImageView) view.findViewById(R.id.iv_tab_icon);
	
		String title = pagerSection.get(position).getTitle();
		tabTitle.setText(title.toUpperCase());
		imageView.setVisibility(View.GONE);
		return view;
	}
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		mCurrentFragment = (PrintArticleListFragment) object;
	}

	public void updateSections(List<Section> pagerSection2, String printDate) {
		if (pagerSection2 != null) {
			pagerSection = pagerSection2;
			mPrintDate = printDate;
			notifyDataSetChanged();
		}
	}
}
