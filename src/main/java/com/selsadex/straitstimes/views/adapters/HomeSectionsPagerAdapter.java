/*
 * Supplies the fragments and tab views for the home screen's section pager, one page per Section
 * in pagerSection. getItem picks the fragment type: the first page is always a live blog, and the
 * rest are chosen by tests on the section title. getItemPosition, destroyItem and updateSections
 * together keep the live blog fragment alive while other pages are rebuilt when the section list
 * changes. setPrimaryItem records the visible fragment in mCurrentFragment for callers. getTabView
 * builds tab labels and starts an animation on the ST NOW tab, which stopSTNowAnimation later
 * stops.
 */
package com.selsadex.straitstimes.views.adapters;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selsadex.cachingmodule.model.Section;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.custom.util.Util;
import com.selsadex.straitstimes.views.fragments.ArticleGroupFragment;
import com.selsadex.straitstimes.views.fragments.ArticleListFragment;
import com.selsadex.straitstimes.views.fragments.HomeFragment;
import com.selsadex.straitstimes.views.fragments.LiveBlogFragment;

import java.util.List;

public class HomeSectionsPagerAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = HomeSectionsPagerAdapter.class.getSimpleName();
    /**
     * Public so the host can reach the visible page. Only LiveBlogFragment, ArticleGroupFragment
     * and ArticleListFragment pages update it, so a HomeFragment page leaves the earlier value in
     * place.
     */
    public Fragment mCurrentFragment;
    private List<Section> pagerSection;
    private Context mContext;
    private AnimationDrawable mSTNowAnimation;

    public HomeSectionsPagerAdapter(FragmentManager fm, List<Section> pagerSection, Context context) {
        super(fm);
        this.pagerSection = pagerSection;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return pagerSection.size();
    }

    @Override
    public Fragment getItem(int position) {
        Section section = pagerSection.get(position);

        // Position 0 is a LiveBlogFragment whatever its title. Other positions are tested in
        // order: a latest-news or forum title gives an ArticleListFragment, a home title gives a
        // HomeFragment, and anything else gives an ArticleGroupFragment.
        return position == 0 ? LiveBlogFragment.newInstance(section.getSectionUrl(), section.getSectionId()) :
                (section != null && Util.isLatestNewsSection(section.getTitle())) ? ArticleListFragment.newInstance(section) :
                        (section != null && Util.isHomeSection(section.getTitle())) ? HomeFragment.newInstance(section) :
                                (section != null && Util.isForumSection(section.getTitle())) ? ArticleListFragment.newInstance(section) : ArticleGroupFragment.newInstance(section);

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_UNCHANGED keeps the live blog fragment in place across notifyDataSetChanged.
        // POSITION_NONE makes the pager destroy and recreate every other page, so a new section
        // list is fully reflected.
        if (object instanceof LiveBlogFragment) {
            return POSITION_UNCHANGED;
        }
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pagerSection.get(position).getSection();
    }

    public View getTabView(int position) {

        // Inflated with no parent, so any layout params on the root of tab_icon_layout are not
        // applied here.
        View v = LayoutInflater.from(mContext).inflate(R.layout.tab_icon_layout, null);

        try{
            STTextView tv = (STTextView) v.findViewById(R.id.tv_tab_title);

            ImageView iv = (ImageView) v.findViewById(R.id.iv_tab_icon);

            // Every tab's icon gets the animation background. Only the tab titled ST NOW (in any
            // case) shows the icon and starts the animation; the others hide it. Any failure is
            // logged and the view is still returned.
            iv.setBackgroundResource(R.drawable.stnow_animation);

            // The field is set only for the ST NOW tab, so stopSTNowAnimation stops that tab's
            // animation.
            AnimationDrawable animation = (AnimationDrawable) iv.getBackground();

            tv.setText(pagerSection.get(position).getSection().toUpperCase());

            if (pagerSection.get(position).getSection().equalsIgnoreCase("ST NOW")) {
                iv.setVisibility(View.VISIBLE);

                mSTNowAnimation = animation;
                mSTNowAnimation.start();

            } else {
                iv.setVisibility(View.GONE);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return v;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof LiveBlogFragment) {
            mCurrentFragment = (LiveBlogFragment) object;
        } else if (object instanceof ArticleGroupFragment) {
            mCurrentFragment = (ArticleGroupFragment) object;
        } else if (object instanceof ArticleListFragment) {
            mCurrentFragment = (ArticleListFragment) object;
        }
    }

    /**
     * Stops the STNOW animation.
     */
    public void stopSTNowAnimation() {
        if (mSTNowAnimation != null) {
            mSTNowAnimation.stop();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object
    ) {
        // Fragments not attached to the manager, and the live blog fragment in every case, skip
        // the superclass removal, so the live blog stays in the FragmentManager when it is swiped
        // out of range.
        if (((Fragment) object).isAdded() && !(object instanceof LiveBlogFragment)) {
            super.destroyItem(container, position, object);
        } else {
            Log.d(TAG, "FRAGMENT NOT ADDED SO AVOIDING destroyItem CALL");
        }
    }

    /**
     * Updates the sections list and notifies the viewpagers adapter for the change.
     *
     * @param pagerSection
     */
    public void updateSections(List<Section> pagerSection) {
        // A null list is ignored, and the current sections stay.
        if (pagerSection != null) {
            this.pagerSection = pagerSection;
            notifyDataSetChanged();
        }
    }

}
