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
  
  private void injectDependencies(Bundle paramBundle)
  {
    InjectionHelper.register(this);
  }
  
  @Override
  public void onViewChanged(ViewFinder paramViewFinder)
  {
    // Binds both views before initViews. They are null if this runs while rootView is null.
    thumbnailRecyclerView = ((RecyclerView)paramViewFinder.findViewById2(Ids.thumbnailRecyclerView));
    sectionTabLayout = ((SectionTabLayout)paramViewFinder.findViewById2(Ids.thumbnailViewSectionTab));
    initViews();
  }
  
  @Override
  public View findViewById2(int paramInt)
  {
    if (rootView == null) {
      return null;
    }
    return rootView.findViewById(paramInt);
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    // The helper is swapped in only for this creation and restored afterwards.
    InjectionHelper localInjectionHelper = InjectionHelper.replace(injector);
    injectDependencies(paramBundle);
    super.onCreate(paramBundle);
    InjectionHelper.replace(localInjectionHelper);
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    rootView = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    if (rootView == null) {
      // Fallback layout when the superclass supplies none.
      rootView = paramLayoutInflater.inflate(LayoutResources.issue_overview, paramViewGroup, false);
    }
    return rootView;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Clears views from the destroyed hierarchy so they are not kept until the next onCreateView.
    rootView = null;
    thumbnailRecyclerView = null;
    sectionTabLayout = null;
  }
  
  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    // Notifies after rootView is set, so the lookups in onViewChanged resolve.
    injector.notifyViewChanged(this);
  }
}
