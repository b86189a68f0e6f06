/*
 * Wraps ArticleViewBaseActivity with intent-extra reading, fragment lookup, menu handling and an
 * intent builder. onCreate reads issueId and parentActivity before the parent's onCreate, then
 * sets the article view layout; each setContentView overload runs the injector afterwards.
 * findViews takes the article list and article page fragments from the support fragment manager by
 * container id rather than from the view tree, then signals onViewsInjected. The options menu
 * comes from the portrait article menu, and its drawer item is handled by onDrawerMenuClicked.
 */
package com.valtalia.enews.activities.narticleview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityIntentBuilder;
import unnamed.ActivityStarter;
import unnamed.ArticleListFragment;
import unnamed.Ids;
import unnamed.Injectable;
import unnamed.InjectionHelper;
import unnamed.LayoutResources;
import unnamed.Menus;
import unnamed.ViewFinder;

public final class NewArticleViewActivity_ extends ArticleViewBaseActivity implements ViewFinder, Injectable {

  public final InjectionHelper viewInjector = new InjectionHelper();
  public final Map bindings = new HashMap<>();

  @Override public void setContentView(View activity_articleview, ViewGroup.LayoutParams params) {
    super.setContentView(activity_articleview, params);
    viewInjector.inject(this);
  }

  @Override public void setContentView(View view) {
    super.setContentView(view);
    viewInjector.inject(this);
  }

  /**
   * Binds first, then reads extras, all inside the injector swap made in onCreate.
   */
  private void restoreState(Bundle bundle) {
    InjectionHelper.bind(this);
    readIntentExtras();
  }

  /**
   * Keys missing from the intent leave the fields as they were, and onExtrasInjected runs even
   * with no extras.
   */
  private void readIntentExtras() {
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      if (extras.containsKey("issueId")) {
        issueId = extras.getString("issueId");
      }
      if (extras.containsKey("parentActivity")) {
        parentActivity = extras.getString("parentActivity");
      }
    }
    super.onExtrasInjected();
  }

  public static Builder builder(Context context) {
    return new Builder(context);
  }

  /**
   * Returns null when no fragment is attached at that id, and the casts in findViews pass null
   * through.
   */
  public final Fragment findFragmentById(int id) {
    return getSupportFragmentManager().findFragmentById(id);
  }

  @Override
  public void findViews(ViewFinder finder) {
    articleListFragment = ((ArticleListFragment) findFragmentById(Ids.articleListFragment));
    articlePageFragment = ((NewArticlePageFragment) findFragmentById(Ids.articlePageFragment));
    super.onViewsInjected();
  }

  @Override
  public View findViewById2(int id) {
    return findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    InjectionHelper previousInjector = InjectionHelper.swap(viewInjector);
    restoreState(savedInstanceState);
    super.onCreate(savedInstanceState);
    InjectionHelper.swap(previousInjector);
    setContentView(LayoutResources.n_articleview);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewInjector.inject(this);
  }

  /**
   * Re-reading here keeps issueId and parentActivity in step with an intent delivered later, for
   * the fields whose keys it carries.
   */
  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    readIntentExtras();
  }

  public static class Builder extends ActivityIntentBuilder {

    public Fragment fragment;

    public Builder(Context context) {
      super(context,NewArticleViewActivity_.class);
    }


    /**
     * Launches through the fragment when set, through the context activity with request code and
     * options, or with a plain startActivity that uses neither.
     */
    @Override
    public ActivityStarter start(int requestCode) {
      android.content.Intent _intent_ = this.intent;
      if (fragment != null) {
        fragment.startActivityForResult(_intent_, requestCode);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity) context), _intent_, requestCode, options);
        } else {
          context.startActivity(_intent_);
        }
      }
      return new ActivityStarter(context);
    }

    public NewArticleViewActivity_.Builder setIssueId(String ISSUE_ID) {
      return (NewArticleViewActivity_.Builder) super.putExtra("issueId", ISSUE_ID);
    }

    public NewArticleViewActivity_.Builder setParentActivity(String PARENT_ACTIVITY) {
      return (NewArticleViewActivity_.Builder) super.putExtra("parentActivity", PARENT_ACTIVITY);
    }
  }

  /**
   * Adds the menu items before the parent decides whether the menu is shown.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = getMenuInflater();
    menuInflater.inflate(Menus.n_article_menu_port, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == Ids.drawer_menu) {
      onDrawerMenuClicked();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
