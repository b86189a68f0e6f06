/*
 * Wraps ArticleBaseActivity with intent-extra reading, view injection and an intent builder. On
 * creation it reads issueId and parentActivity from the intent before the parent's onCreate, then
 * sets the page layout; every setContentView overload runs the injector after the content is set,
 * and a replaced intent is read again so both fields follow it.
 */
package com.valtalia.enews.activities.narticleview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityIntentBuilder;
import unnamed.ActivityStarter;
import unnamed.Injectable;
import unnamed.InjectionHelper;
import unnamed.LayoutResources;
import unnamed.ViewFinder;

public final class NewArticlePageActivity_ extends ArticleBaseActivity implements ViewFinder, Injectable {

  public final InjectionHelper viewInjector = new InjectionHelper();
  public final Map bindings = new HashMap<>();

  @Override public void setContentView(View activity_articlepageview, ViewGroup.LayoutParams params) {
    super.setContentView(activity_articlepageview, params);
    viewInjector.inject(this);
  }

  @Override public void setContentView(View view) {
    super.setContentView(view);
    viewInjector.inject(this);
  }

  private void restoreState(Bundle bundle) {
    readIntentExtras();
    InjectionHelper.bind(this);
  }


  /**
   * Fields keep their previous values for keys the intent lacks, so a new intent carrying only
   * issueId leaves parentActivity unchanged; onExtrasInjected runs even when there are no extras.
   */
  private void readIntentExtras(){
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

  @Override
  public void onViewChanged(ViewFinder finder) {
    this.onViewsInjected();
  }

  @Override
  public View findViewById2(int id) {
    return findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The helper returned by the first swap is put back after super.onCreate, so viewInjector is
    // in place only while state is restored and the parent creates; setContentView runs after
    // that.
    InjectionHelper previousInjector = InjectionHelper.swap(viewInjector);
    restoreState(savedInstanceState);
    super.onCreate(savedInstanceState);
    InjectionHelper.swap(previousInjector);

    setContentView(LayoutResources.n_articlepageview);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewInjector.inject(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    readIntentExtras();
  }

  public static class Builder extends ActivityIntentBuilder {

    public Fragment fragment;

    public Builder(Context context) {
      super(context,NewArticlePageActivity_.class);
    }




    /**
     * Chooses how to launch: through the fragment when one is set, so the result goes to it;
     * through the context activity with the request code and options; otherwise a plain
     * startActivity, where requestCode and options are not used.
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

    public NewArticlePageActivity_.Builder setIssueId(String ISSUE_ID) {
      return (NewArticlePageActivity_.Builder) super.putExtra("issueId", ISSUE_ID);
    }

    public NewArticlePageActivity_.Builder setParentActivity(String PARENT_ACTIVITY) {
      return (NewArticlePageActivity_.Builder) super.putExtra("parentActivity", PARENT_ACTIVITY);
    }
  }
}
