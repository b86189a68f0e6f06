/*
 * Activity subclass that binds the page-view layout and routes intent extras and menu selections
 * into the portrait page-view screen it extends. onCreate installs this instance's
 * InjectionHelper, registers the listener, gets the layout inflater and reads the issueId and
 * parentActivity extras, all before super.onCreate. It then restores the previous notifier and
 * sets the pageview layout. Each setContentView overload calls notifyViewChanged with this
 * activity as the ViewFinder, and onViewChanged finds the pager, indicator, tab layout and other
 * views before calling afterViews. setIntent reruns the extras step for a new intent.
 */
package com.valtalia.enews.activities.pageview.digital;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.valtalia.enews.activities.pageview.NonInterceptingViewPager;
import com.valtalia.enews.activities.pageview.thirdparty.viewpagerindicator.UnderlinePageIndicator;
import com.valtalia.enews.reader.SectionTabLayout;

import java.util.HashMap;
import java.util.Map;

import unnamed.Ids;
import unnamed.Injectable;
import unnamed.InjectionHelper;
import unnamed.LayoutResources;
import unnamed.PortraitPageViewActivity;
import unnamed.ViewFinder;

public final class PortraitPageViewActivity_
    extends PortraitPageViewActivity
    implements ViewFinder, Injectable
{

    /**
     * Per-instance helper; it acts as the notifier only while onCreate runs registration and
     * super.onCreate.
     */
    public final InjectionHelper injectionHelper = new InjectionHelper();
    public final Map beanMap = new HashMap();

    public PortraitPageViewActivity_()
    {
    }

    /**
     * Every setContentView overload notifies the helper once the superclass has installed the
     * view, so onViewChanged finds the new views.
     */
    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    private void initBeforeCreate(Bundle bundle)
    {
        InjectionHelper.registerListener(this);
        // The string is the value of Context.LAYOUT_INFLATER_SERVICE; the field is set before
        // super.onCreate runs.
        layoutInflater = (LayoutInflater)getSystemService("layout_inflater");
        loadIssueExtras();
    }

    private void loadIssueExtras()
    {
        // Missing keys keep the current issueId and parentActivity, and afterExtras still runs
        // when the intent has no extras.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
        {
            if(bundle.containsKey("issueId"))
                issueId = bundle.getString("issueId");
            if(bundle.containsKey("parentActivity"))
                parentActivity = bundle.getString("parentActivity");
        }
        afterExtras();
    }

    @Override
    public void onViewChanged(ViewFinder viewfinder)
    {
        // A different view type under any of these ids makes the cast throw ClassCastException.
        viewPager = (NonInterceptingViewPager)viewfinder.findViewById2(Ids.pager);
        actionbarGestureDetector = viewfinder.findViewById2(Ids.actionbar_gesture_detector);
        pageViewWrapper = (ViewGroup)viewfinder.findViewById2(Ids.pageview_wrapper);
        pageIndicator = (UnderlinePageIndicator)viewfinder.findViewById2(Ids.indicator);
        sectionTabLayout = (SectionTabLayout)viewfinder.findViewById2(Ids.pageViewSectionTab);
        View view = viewfinder.findViewById2(Ids.slider_button_image);
        // The slider button is optional; without it no click handler is registered.
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onSliderButtonClick();
                }

            });
        // gestureView and actionbarGestureDetector end up referring to the same view.
        gestureView = actionbarGestureDetector;
        // afterViews is called only after all view fields are assigned.
        afterViews();
    }

    @Override
    public View findViewById2(int i)
    {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // The returned notifier is saved and passed back right after super.onCreate, so this
        // helper is the notifier only during that setup.
        InjectionHelper previous = InjectionHelper.replaceNotifier(injectionHelper);
        initBeforeCreate(bundle);
        super.onCreate(bundle);
        InjectionHelper.replaceNotifier(previous);
        // Runs after the notifier is restored; setContentView(int) then starts view binding.
        setContentView(LayoutResources.pageview);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        // Ids are matched in sequence; a match performs its action and returns true, and an
        // unknown item goes to the superclass.
        int i = menuitem.getItemId();
        if(i == Ids.showArticleView)
        {
            showArticleView();
            return true;
        }
        if(i == Ids.addBookmark)
        {
            addBookmark();
            return true;
        }
        if(i == Ids.openArchive)
        {
            openArchive();
            return true;
        }
        if(i == Ids.toggleFitToWidthMenu)
        {
            toggleFitToWidth();
            return true;
        }
        if(i == Ids.cropPageImage)
        {
            cropPageImage();
            return true;
        }
        if(i == Ids.contentShare)
        {
            shareContent();
            return true;
        }
        if(i == Ids.toggleThumbnails)
        {
            toggleThumbnails();
            return true;
        }
        if(i == Ids.backButton)
        {
            onBackButton();
            return true;
        } else
        {
            return super.onOptionsItemSelected(menuitem);
        }
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // Reads extras from the replacement intent and reruns afterExtras; fields whose keys are
        // absent keep their earlier values.
        loadIssueExtras();
    }
}
