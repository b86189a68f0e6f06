/*
 * A TabLayout for section tabs that can draw tab labels in a custom font and keeps its tabs in
 * step with a ViewPager. The constructor loads the font named in the settings when the font
 * manager reports it present. Each addTab(Tab) call, including those made by addTabs, applies that
 * typeface to the new tab's text views. selectAndScroll selects a tab and then posts a scroll to
 * it.
 */
package com.valtalia.enews.reader;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valtalia.enews.manager.CCICustomFontManager;
import com.valtalia.enews.settings.CCISettingsManager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.Require;

public class SectionTabLayout
  extends TabLayout
{
  public Typeface sectionTypeface = null;
  
  public SectionTabLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    loadCustomFont();
  }
  
  @Override
  public void addTab(TabLayout.Tab tab)
  {
    super.addTab(tab);
    // Without a custom font the tab keeps its default typeface.
    if (sectionTypeface != null)
    {
      // The first child is the tab strip, and its child at the tab's position is that tab's view.
      ViewGroup tabView = (ViewGroup)((ViewGroup)getChildAt(0)).getChildAt(tab.getPosition());
      int childCount = tabView.getChildCount();
      for (int j = 0; j < childCount; j++)
      {
        View child = tabView.getChildAt(j);
        if ((child instanceof TextView)) {
          ((TextView)child).setTypeface(sectionTypeface, Typeface.NORMAL);
        }
      }
    }
  }
  
  public void addTabs(List titles)
  {
    // Titles must be Strings; each becomes one tab in list order, and the first tab is selected
    // only when there is at least one title.
    titles = new ArrayList(titles);
    Iterator iterator = titles.iterator();
    while (iterator.hasNext()) {
      addTab(newTab().setText((String)iterator.next()));
    }
    if (titles.size() > 0) {
      getTabAt(0).select();
    }
  }
  
  public final void loadCustomFont()
  {
    if (CCICustomFontManager.INSTANCE.hasFont(getContext(), CCISettingsManager.INSTANCE.getSettings().getFontName())) {
      sectionTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + CCISettingsManager.INSTANCE.getSettings().getFontName());
    }
  }
  
  public final void scrollToTab(int position)
  {
    // An offset of 0 places the indicator exactly on the tab, and true also updates the
    // selected-text state.
    setScrollPosition(position, 0.0F, true);
  }
  
  public void selectAndScroll(int position)
  {
    // position must be a valid tab index, since getTabAt returns null otherwise. The scroll is
    // posted, so it runs after this call returns.
    getTabAt(position).select();
    post(() -> scrollToTab(position));
  }
  
  @Override
  public void setupWithViewPager(@NonNull ViewPager viewPager)
  {
    // Once wired, page changes move the tab indicator and tab selections switch the page; the
    // adapter must be set on the pager before this call.
    PagerAdapter adapter = viewPager.getAdapter();
    if (adapter != null)
    {
      setTabsFromPagerAdapter(adapter);
      viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this));
      addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
    else
    {
      Require.fail("ViewPager does not have a PagerAdapter set");
    }
  }
}
