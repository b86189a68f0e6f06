/*
 * Wraps NewArticlePageFragment with argument reading, view lookup, menu dispatch and a builder.
 * onCreate reads issueId from the arguments before the parent's onCreate; onCreateView keeps the
 * root view so findViews can resolve the top bar and pager through findViewById2 before
 * onViewsInjected; onDestroyView clears those references. Menu items for text size, share, read
 * aloud, bookmark and print are routed to the matching parent methods.
 */
package com.valtalia.enews.activities.narticleview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.valtalia.enews.activities.pageview.NonInterceptingViewPager;

import java.util.HashMap;
import java.util.Map;

import unnamed.BundledBase;
import unnamed.Ids;
import unnamed.Injectable;
import unnamed.InjectionHelper;
import unnamed.LayoutResources;
import unnamed.ViewFinder;

public final class NewArticlePageFragment_ extends NewArticlePageFragment implements ViewFinder, Injectable {

  public final InjectionHelper viewInjector = new InjectionHelper();
  public final Map bindings = new HashMap<>();
  public View rootView;

  public static Builder builder() {
    return new Builder();
  }

  private void restoreState(Bundle bundle) {
    InjectionHelper.bind(this);
    this.readIssueArgument();
  }


  /**
   * issueId is only assigned when the key is present, so a builder that never called setIssueId
   * leaves the field as the parent set it.
   */
  private void readIssueArgument() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      if (arguments.containsKey("issueId")) {
        issueId = arguments.getString("issueId");
      }
    }
  }

  @Override
  public void findViews(ViewFinder finder) {
    topBar = ((ArticleTopBarView) finder.findViewById2(Ids.articleTopBar));
    pager = ((NonInterceptingViewPager) finder.findViewById2(Ids.pager));
    this.onViewsInjected();
  }

  /**
   * Null before onCreateView and after onDestroyView, so findViews would assign null views if
   * called outside that window.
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
   * Inflates the page layout only when the parent returns no view; attachToRoot is false because
   * the fragment manager attaches it.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(LayoutResources.n_articlepage, container, false);
    }

    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    topBar = null;
    pager = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewInjector.inject(this);
  }

  /**
   * Handled ids return true so the event stops here; any other id is left to the parent. Only the
   * text size and read aloud handlers receive the item itself.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == Ids.textSizeController) {
      onTextSizeSelected(item);
      return true;
    }
    if (itemId == Ids.shareArticle) {
      shareArticle();
      return true;
    }
    if (itemId == Ids.readoutLoud) {
      readOutLoud(item);
      return true;
    }
    if (itemId == Ids.bookmarkArticle) {
      bookmarkArticle();
      return true;
    }
    if (itemId == Ids.printArticle) {
      printArticle();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public static class Builder extends BundledBase {

    public Builder setIssueId(String ISSUE_ID) {
      bundle.putString("issueId", ISSUE_ID);
      return this;
    }

    public NewArticlePageFragment build() {
      NewArticlePageFragment_ fragment = new NewArticlePageFragment_();
      fragment.setArguments(bundle);
      return fragment;
    }
  }
}
