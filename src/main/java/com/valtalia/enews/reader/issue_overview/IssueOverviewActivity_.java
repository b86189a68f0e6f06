/*
 * Adds intent, view and menu wiring to the issue overview activity. onCreate swaps the activity's
 * InjectionHelper in while it registers, reads the issueId and parentActivity extras and runs
 * initExtras, and while super.onCreate runs. It then restores the previous helper and sets the
 * thumbnail layout. Each setContentView variant notifies the helper, and onViewChanged binds the
 * thumbnail recycler view and section tabs before initViews, so the views are bound only after
 * content is set. IssueOverviewIntentBuilder writes the same extra keys the activity reads, and
 * starts it from a fragment, an activity or a plain context.
 */
package com.valtalia.enews.reader.issue_overview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valtalia.enews.reader.SectionTabLayout;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityIntentBuilder;
import unnamed.ActivityStarter;
import unnamed.Ids;
import unnamed.Injectable;
import unnamed.InjectionHelper;
import unnamed.LayoutResources;
import unnamed.ViewFinder;

public final class IssueOverviewActivity_
  extends IssueOverviewActivity
  implements ViewFinder, Injectable
{
  public final InjectionHelper injector = new InjectionHelper();
  public final Map objectMap = new HashMap();
  
  public IssueOverviewActivity_() {}
  
  private void injectDependencies(Bundle savedInstanceState)
  {
    InjectionHelper.register(this);
    readIntentExtras();
  }
  
  private void readIntentExtras()
  {
    Bundle extras = getIntent().getExtras();
    if (extras != null)
    {
      // Only keys that are present overwrite the fields, so a key missing from a later intent
      // leaves the earlier value in place.
      if (extras.containsKey("issueId")) {
        issueId = extras.getString("issueId");
      }
      if (extras.containsKey("parentActivity")) {
        parentActivity = extras.getString("parentActivity");
      }
    }
    // Runs even when the intent has no extras, with the fields left unchanged.
    initExtras();
  }
  
  public static IssueOverviewIntentBuilder createBuilder(Context context)
  {
    return new IssueOverviewIntentBuilder(context);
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
    return findViewById(id);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    InjectionHelper previousHelper = InjectionHelper.replace(injector);
    injectDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    InjectionHelper.replace(previousHelper);
    // Set after the helper is restored; the setContentView override below then triggers the view
    // binding.
    setContentView(LayoutResources.thumbnail_view);
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == Ids.home)
    {
      onHomeSelected();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    injector.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    injector.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    injector.notifyViewChanged(this);
  }
  
  @Override
  public void setIntent(Intent intent)
  {
    super.setIntent(intent);
    // A replaced intent is read again so the fields follow the newest extras.
    readIntentExtras();
  }
  
  public static class IssueOverviewIntentBuilder
    extends ActivityIntentBuilder
  {
    public Fragment fragment;
    
    public IssueOverviewIntentBuilder(Context context)
    {
      super(context, IssueOverviewActivity_.class);
    }
    
    @Override
    public ActivityStarter startForResult(int requestCode)
    {
      // A fragment, when set, receives the result. Otherwise an activity context starts the
      // activity with the builder's options, and any other context starts it without a result,
      // ignoring requestCode.
      if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode);
      } else if ((context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, options);
      } else {
        context.startActivity(intent);
      }
      return new ActivityStarter(context);
    }
    
    public IssueOverviewIntentBuilder setIssueId(String issueId)
    {
      // The key must match the one readIntentExtras looks for.
      return (IssueOverviewIntentBuilder)super.extra("issueId", issueId);
    }
    
    public IssueOverviewIntentBuilder setParentActivity(String parentActivity)
    {
      // Read back by readIntentExtras under this same key.
      return (IssueOverviewIntentBuilder)super.extra("parentActivity", parentActivity);
    }
  }
}
