package com.valtalia.enews.reader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import unnamed.InjectionHelper;
import unnamed.Injectable;
import unnamed.LayoutResources;
import unnamed.ViewFinder;

public final class ArticlesFragment_
  extends ArticlesFragment
  implements ViewFinder, Injectable
{
  public final InjectionHelper injector = new InjectionHelper();
  public final Map objectMap = new HashMap();
  public View rootView;
  
  public ArticlesFragment_() {}
  
  private void injectDependencies(Bundle paramBundle)
  {
    InjectionHelper.register(this);
  }
  
  @Override
  public void onViewChanged(ViewFinder paramViewFinder)
  {
    initViews();
  }
  
  @Override
  public View findViewById2(int paramInt)
  {
    // rootView is null before onCreateView and after onDestroyView, so lookups made outside the
    // view's lifetime find nothing.
    if (rootView == null) {
      return null;
    }
    return rootView.findViewById(paramInt);
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    // replace returns the helper it displaced. That helper is put back after super.onCreate, so
    // the swap covers only this fragment's creation.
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
      // Fallback when the superclass supplies no view. attachToRoot is false, so the container is
      // not attached here.
      rootView = paramLayoutInflater.inflate(LayoutResources.articles_reader_view, paramViewGroup, false);
    }
    return rootView;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    rootView = null;
  }
  
  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    // Runs after rootView is set, so onViewChanged and initViews can find views.
    injector.notifyViewChanged(this);
  }
}
