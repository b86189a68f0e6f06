/*
 * Extends the articles fragment with lifecycle wiring. onCreate swaps this fragment's
 * InjectionHelper in around injection and super.onCreate. onCreateView keeps the root view,
 * inflating the articles reader layout when the superclass returns none. onViewCreated passes the
 * fragment to the helper's notifyViewChanged, and onViewChanged, the ViewFinder callback, runs
 * initViews. findViewById2 looks up ids only within the kept root view.
 */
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
  
  private void injectDependencies(Bundle savedInstanceState)
  {
    InjectionHelper.register(this);
  }
  
  @Override
  public void onViewChanged(ViewFinder viewFinder)
  {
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
    // replace returns the helper that was current before; it is put back after super.onCreate, so
    // the swap lasts only for this fragment's injection and creation.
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
      // Inflated without attaching (false) because the fragment manager adds the returned view to
      // the container itself.
      rootView = inflater.inflate(LayoutResources.articles_reader_view, container, false);
    }
    return rootView;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Cleared so findViewById2 returns null once the view hierarchy is gone, rather than searching
    // a destroyed view.
    rootView = null;
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    injector.notifyViewChanged(this);
  }
}
