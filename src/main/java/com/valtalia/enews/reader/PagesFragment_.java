/*
 * Adds lifecycle and menu wiring to the pages fragment. onCreate swaps this fragment's
 * InjectionHelper in around registration, options-menu enablement and super.onCreate. onCreateView
 * keeps the root view, inflating the pages reader layout when the superclass returns none, and
 * onViewCreated passes the fragment to the helper's notifyViewChanged. onViewChanged binds the
 * pager, wrapper, indicator and section tabs from that root and then runs initViews, and
 * onDestroyView drops those references. Items from the inflated pages menu are routed to the
 * matching fragment actions.
 */
package com.valtalia.enews.reader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.valtalia.enews.activities.pageview.NonInterceptingViewPager;
import com.valtalia.enews.activities.pageview.thirdparty.viewpagerindicator.UnderlinePageIndicator;

import java.util.HashMap;
import java.util.Map;

import unnamed.Ids;
import unnamed.InjectionHelper;
import unnamed.Injectable;
import unnamed.LayoutResources;
import unnamed.Menus;
import unnamed.ViewFinder;

public final class PagesFragment_
  extends PagesFragment
  implements ViewFinder, Injectable
{
  public final InjectionHelper injector = new InjectionHelper();
  public final Map objectMap = new HashMap();
  public View rootView;
  
  public PagesFragment_() {}
  
  private void injectDependencies(Bundle savedInstanceState)
  {
    InjectionHelper.register(this);
    // Enabling the options menu before super.onCreate makes the fragment take part in
    // onCreateOptionsMenu and onOptionsItemSelected.
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
    inflater.inflate(Menus.pages_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }
  
  @Override
  public void onViewChanged(ViewFinder viewFinder)
  {
    // The lookups return null while the root view is unset, so these fields are only filled when
    // this runs after onCreateView.
    pager = ((NonInterceptingViewPager)viewFinder.findViewById2(Ids.pager));
    pageViewWrapper = ((ViewGroup)viewFinder.findViewById2(Ids.pageview_wrapper));
    indicator = ((UnderlinePageIndicator)viewFinder.findViewById2(Ids.indicator));
    sectionTabLayout = ((SectionTabLayout)viewFinder.findViewById2(Ids.pageViewSectionTab));
    initViews();
  }
  
  @Override
  public View findViewById2(int id)
  {
    if (rootView == null) {
      return null;
    }
    return rootView.findViewById(id);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    InjectionHelper previousHelper = InjectionHelper.replace(injector);
    injectDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    InjectionHelper.replace(previousHelper);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(LayoutResources.pages_reader_view, container, false);
    }
    return rootView;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    rootView = null;
    // Nulling the bound views keeps the old hierarchy from being held, and lets a recreated view
    // be bound fresh.
    pager = null;
    pageViewWrapper = null;
    indicator = null;
    sectionTabLayout = null;
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // Each handled id returns true to consume the selection; any other id falls through to the
    // superclass.
    int i = item.getItemId();
    if (i == Ids.toggleScrubber)
    {
      toggleScrubber();
      return true;
    }
    if (i == Ids.addBookmark)
    {
      addBookmark();
      return true;
    }
    if (i == Ids.toggleFitToWidthMenu)
    {
      toggleFitToWidth();
      return true;
    }
    if (i == Ids.contentShare)
    {
      shareContent();
      return true;
    }
    if (i == Ids.cropPageImage)
    {
      cropPageImage();
      return true;
    }
    if (i == Ids.backButton)
    {
      onBackButton();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    injector.notifyViewChanged(this);
  }
}
