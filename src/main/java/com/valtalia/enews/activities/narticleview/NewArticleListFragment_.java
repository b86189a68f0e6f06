/*
 * Wraps ArticleListFragment with argument reading, view lookup and a builder. Creation reads the
 * optional init argument and loads that section before the parent's onCreate runs; onCreateView
 * keeps the root view so findViewById2 can resolve the pager and section tabs, which findViews
 * assigns before calling onViewsInjected; onDestroyView drops all three references.
 */
package com.valtalia.enews.activities.narticleview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.valtalia.enews.reader.SectionTabLayout;

import java.util.HashMap;
import java.util.Map;

import unnamed.ArticleListFragment;
import unnamed.BundledBase;
import unnamed.Ids;
import unnamed.Injectable;
import unnamed.InjectionHelper;
import unnamed.LayoutResources;
import unnamed.ViewFinder;

public final class NewArticleListFragment_ extends ArticleListFragment implements ViewFinder, Injectable {

  public final InjectionHelper viewInjector = new InjectionHelper();
  public final Map bindings = new HashMap<>();
  public View rootView;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs inside the injector swap made in onCreate, so loadSection is called before
   * super.onCreate.
   */
  private void restoreState(Bundle bundle) {
    InjectionHelper.bind(this);
    this.readInitArgument();
  }

  /**
   * With arguments present but no init key, loadSection still runs with null; with no arguments at
   * all it is not called.
   */
  public final void readInitArgument() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      String sectionTitle = null;
      if (arguments.containsKey("init")) {
        sectionTitle = arguments.getString("init");
      }
      this.loadSection(sectionTitle);
    }
  }

  @Override
  public void findViews(ViewFinder finder) {
    pager = ((ViewPager) finder.findViewById2(Ids.articleListPagerView));
    tabLayout = ((SectionTabLayout) finder.findViewById2(Ids.articleListSectionTab));
    this.onViewsInjected();
  }

  /**
   * Returns null before onCreateView and after onDestroyView, since both leave rootView null.
   */
  @Override
  public View findViewById2(int id) {
    if (rootView == null) {
      return null;
    }
    return rootView.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    InjectionHelper previousInjector = InjectionHelper.swap(viewInjector);
    restoreState(savedInstanceState);

    super.onCreate(savedInstanceState);
    InjectionHelper.swap(previousInjector);

  }

  /**
   * Falls back to inflating the pager layout when the parent supplies no view; attachToRoot is
   * false because the fragment manager adds the view to the container itself.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(LayoutResources.n_articlelist_pager, container, false);
    }

    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    pager = null;
    tabLayout = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewInjector.inject(this);
  }

  public static class Builder extends BundledBase {

    public ArticleListFragment build() {
      NewArticleListFragment_ fragment = new NewArticleListFragment_();
      fragment.setArguments(bundle);
      return fragment;
    }

    public Builder setInit(String init) {
      bundle.putString("init", init);
      return this;
    }


  }
}
