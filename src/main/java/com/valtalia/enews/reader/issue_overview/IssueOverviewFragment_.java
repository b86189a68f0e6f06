/*
 * Adds lifecycle wiring to the issue overview fragment. onCreate swaps this fragment's
 * InjectionHelper in around registration and super.onCreate. onCreateView keeps the root view and
 * falls back to inflating the issue overview layout, and onViewCreated passes the fragment to
 * notifyViewChanged. onViewChanged binds the thumbnail recycler view and section tabs from the
 * root before initViews, and onDestroyView clears them along with the root.
 */
package com.valtalia.enews.reader.issue_overview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valtalia.enews.reader.SectionTabLayout;

import java.util.HashMap;
import java.util.Map;

import unnamed.Ids;
import unnamed.Injectable;
import unnamed.InjectionHelper;
import unnamed.LayoutResources;
import unnamed.ViewFinder;

public final class IssueOverviewFragment_
  extends IssueOverviewFragment
  implements ViewFinder, Injectable
{
  public final InjectionHelper injector = new InjectionHelper();
  public final Map objectMap = new HashMap();
  public View rootView;
  
  public IssueOverviewFragment_() {}
  
  private void injectDependencies(Bundle savedInstanceState)
  {
    InjectionHelper.register(this);
  }
  
  @Override
  public void onViewChanged(ViewFinder viewFinder)
  {
    thumbnailRecyclerView = ((RecyclerView)viewFinder.findViewById2(Ids.thumbnailRecyclerView));
    sectionTabLayout = ((SectionTabLayout)viewFinder.findViewById2(Ids.thumbnailViewSectionTab));
    initViews();
  }
  
  @Override
  public View findViewById2(int id)
  {
    if (rootView == null) {
      return null;
    }
    // The root is null before onCreateView and after onDestroyView, so lookups outside that span
    // find nothing.
    return rootView.findViewById(id);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    InjectionHelper previousHelper = InjectionHelper.replace(injector);
    injectDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restores the helper that was current before this fragment's creation.
    InjectionHelper.replace(previousHelper);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      // Not attached here, since the fragment manager adds the returned view to the container.
      rootView = inflater.inflate(LayoutResources.issue_overview, container, false);
    }
    return rootView;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    rootView = null;
    thumbnailRecyclerView = null;
    sectionTabLayout = null;
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    injector.notifyViewChanged(this);
  }
}
