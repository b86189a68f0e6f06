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
  
  private void injectDependencies(Bundle paramBundle)
  {
    InjectionHelper.register(this);
    // Extras are read before super.onCreate, so the fields are already set when the superclass's
    // creation runs.
    readIntentExtras();
  }
  
  private void readIntentExtras()
  {
    Object localObject = getIntent().getExtras();
    // Fields change only for keys that are present. initExtras runs even when there are no extras.
    if (localObject != null)
    {
      if (((Bundle)localObject).containsKey("issueId")) {
        issueId = ((Bundle)localObject).getString("issueId");
      }
      if (((Bundle)localObject).containsKey("parentActivity")) {
        parentActivity = ((Bundle)localObject).getString("parentActivity");
      }
    }
    initExtras();
  }
  
  public static IssueOverviewIntentBuilder createBuilder(Context paramContext)
  {
    return new IssueOverviewIntentBuilder(paramContext);
  }
  
  @Override
  public void onViewChanged(ViewFinder paramViewFinder)
  {
    thumbnailRecyclerView = ((RecyclerView)paramViewFinder.findViewById2(Ids.thumbnailRecyclerView));
    sectionTabLayout = ((SectionTabLayout)paramViewFinder.findViewById2(Ids.thumbnailViewSectionTab));
    initViews();
  }
  
  @Override
  public View findViewById2(int paramInt)
  {
    // Searches the activity's own content view, which yields null until setContentView has run.
    return findViewById(paramInt);
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    InjectionHelper localInjectionHelper = InjectionHelper.replace(injector);
    injectDependencies(paramBundle);
    super.onCreate(paramBundle);
    InjectionHelper.replace(localInjectionHelper);
    // Runs after the helper is restored. The setContentView override then triggers onViewChanged,
    // which binds the views.
    setContentView(LayoutResources.thumbnail_view);
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    if (paramMenuItem.getItemId() == Ids.home)
    {
      onHomeSelected();
      return true;
    }
    return super.onOptionsItemSelected(paramMenuItem);
  }
  
  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    // All three setContentView overloads notify, so the views are rebound whichever one is used.
    injector.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    injector.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    injector.notifyViewChanged(this);
  }
  
  @Override
  public void setIntent(Intent paramIntent)
  {
    super.setIntent(paramIntent);
    // Re-reads the extras so a replaced intent updates issueId and parentActivity.
    readIntentExtras();
  }
  
  public static class IssueOverviewIntentBuilder
    extends ActivityIntentBuilder
  {
    public Fragment fragment;
    
    public IssueOverviewIntentBuilder(Context paramContext)
    {
      super(paramContext, IssueOverviewActivity_.class);
    }
    
    @Override
    public ActivityStarter startForResult(int paramInt)
    {
      // Prefers the fragment so the result returns to it. Otherwise an activity context is used,
      // with options passed along.
      if (fragment != null) {
        fragment.startActivityForResult(intent, paramInt);
      } else if ((context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)context, intent, paramInt, options);
      } else {
        // With a non-activity context this is a plain start: the request code and options go
        // unused and no result comes back.
        context.startActivity(intent);
      }
      return new ActivityStarter(context);
    }
    
    public IssueOverviewIntentBuilder setIssueId(String paramString)
    {
      // These keys must match the ones read in readIntentExtras.
      return (IssueOverviewIntentBuilder)super.extra("issueId", paramString);
    }
    
    public IssueOverviewIntentBuilder setParentActivity(String paramString)
    {
      return (IssueOverviewIntentBuilder)super.extra("parentActivity", paramString);
    }
  }
}
