/*
 * Provides the page-view screen on PortraitBaseActivity and connects it to the intent and the
 * layout. onCreate runs initialize, which reads issueId and parentActivity and calls afterExtras.
 * It then runs the base onCreate and sets n_pageview last. The setContentView overloads notify
 * stateHelper after the layout changes. onViewChanged binds pager, indicator, tab layout and
 * gesture views, wires the optional slider button and calls afterViews. Menu items go to inherited
 * handlers, and Builder launches the activity with matching extras.
 */
package com.valtalia.enews.activities.npageview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.valtalia.enews.activities.pageview.NonInterceptingViewPager;
import com.valtalia.enews.activities.pageview.thirdparty.viewpagerindicator.UnderlinePageIndicator;
import com.valtalia.enews.reader.SectionTabLayout;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityIntentBuilder;
import unnamed.ActivityStarter;
import unnamed.Ids;
import unnamed.LayoutResources;
import unnamed.Injectable;
import unnamed.PortraitBaseActivity;
import unnamed.InjectionHelper;
import unnamed.ViewFinder;

public final class NewCCIPortraitPageViewActivity_
    extends PortraitBaseActivity
    implements ViewFinder, Injectable
{

    /**
     * Gets a notice after content changes; onCreate makes it the notifier only around initialize
     * and the base onCreate.
     */
    public final InjectionHelper stateHelper = new InjectionHelper();
    public final Map< Class< ? > , Object> extraValues = new HashMap< Class< ? > , Object>();

    @Override
    public void setContentView( View view, ViewGroup.LayoutParams params ) {
        super.setContentView(view, params);
        // The notice comes after super.setContentView, so lookups run against the attached
        // hierarchy.
        stateHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView( View view ) {
        super.setContentView(view);
        stateHelper.notifyViewChanged(this);
    }

    /**
     * Returns a new Builder on the context; set extras, then call start.
     */
    public static NewCCIPortraitPageViewActivity_.Builder builder( Context context ) {
        return new NewCCIPortraitPageViewActivity_.Builder(context);
    }

    /**
     * Runs ahead of the base onCreate, so the extras, afterExtras and layoutInflater are ready
     * before the base class creates itself.
     */
    private void initialize( Bundle savedInstanceState ) {
        InjectionHelper.registerListener(this);
        // layoutInflater is obtained here, before any layout is set.
        layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        readIntentExtras();
    }

    /**
     * A field changes only when its key is present; absent keys keep earlier values. afterExtras
     * runs even for an intent without extras, and a non-String value reads as null.
     */
    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("issueId")) {
                this.issueId = extras_.getString("issueId");
            }
            if (extras_.containsKey("parentActivity")) {
                this.parentActivity = extras_.getString("parentActivity");
            }
        }
        afterExtras();
    }

    /**
     * Binds the fields through the finder passed in. A missing id leaves its field null because
     * casting null succeeds; a view of a different class throws ClassCastException.
     */
    @Override
    public void onViewChanged( ViewFinder hasViews ) {
        viewPager = ((NonInterceptingViewPager) hasViews.findViewById2( Ids.pager) );
        actionbarGestureDetector = hasViews.findViewById2( Ids.actionbar_gesture_detector);
        pageViewWrapper = ((ViewGroup) hasViews.findViewById2( Ids.pageview_wrapper) );
        pageIndicator = ((UnderlinePageIndicator) hasViews.findViewById2( Ids.indicator) );
        sectionTabLayout = ((SectionTabLayout) hasViews.findViewById2( Ids.pageViewSectionTab) );
        View view_ = hasViews.findViewById2( Ids.slider_button_image);
        // The slider button may be absent; when present, its click calls onSliderButtonClick.
        if (view_!= null) {
            view_.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick( View view ) {
                    onSliderButtonClick();
                }

            }
            );
        }
        // gestureView points to the actionbar gesture detector view.
        gestureView = actionbarGestureDetector;
        // Called last, once all view fields are assigned.
        afterViews();
    }

    /**
     * ViewFinder lookup delegates to the activity's findViewById.
     */
    @Override
    public View findViewById2( int id ) {
        return ((View) findViewById (id));
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        // replaceNotifier's return value is kept and passed back after super.onCreate, so
        // stateHelper is current only for initialize and the base onCreate.
        InjectionHelper _stateHelper = InjectionHelper.replaceNotifier(stateHelper);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(_stateHelper);
        // Sets the layout after the swap; the int overload below notifies stateHelper so the views
        // get bound.
        setContentView(LayoutResources.n_pageview);
    }

    @Override
    public void setContentView( int layoutResID ) {
        super.setContentView(layoutResID);
        stateHelper.notifyViewChanged(this);
    }

    /**
     * A replacement intent is read again, and afterExtras runs again for it.
     */
    @Override
    public void setIntent( Intent newIntent ) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

    /**
     * Each matched menu id runs its handler and returns true; unmatched ids fall through to the
     * base class.
     */
    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        if (item.getItemId() == Ids.showArticleView) {
            showArticleView();
            return true;
        }
        if (item.getItemId() == Ids.addBookmark) {
            addBookmark();
            return true;
        }
        if (item.getItemId() == Ids.openArchive) {
            openArchive();
            return true;
        }
        if (item.getItemId() == Ids.toggleFitToWidthMenu) {
            toggleFitToWidth();
            return true;
        }
        if (item.getItemId() == Ids.cropPageImage) {
            cropPageImage();
            return true;
        }
        if (item.getItemId() == Ids.contentShare) {
            shareContent();
            return true;
        }
        if (item.getItemId() == Ids.toggleThumbnails) {
            toggleThumbnails();
            return true;
        }
        if (item.getItemId() == Ids.backButton) {
            onBackButton();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class Builder
        extends ActivityIntentBuilder
    {

        public Fragment fragment_;

        public Builder( Context context ) {
            super(context, NewCCIPortraitPageViewActivity_.class);
        }

        /**
         * A set fragment_ launches the activity. Otherwise an Activity context launches it through
         * ActivityCompat with lastOptions, and other contexts use startActivity, where requestCode
         * has no effect and no result returns.
         */
        @Override
        public ActivityStarter start( int requestCode ) {
            if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new ActivityStarter(context);
        }

        /**
         * "issueId" is the key readIntentExtras reads back.
         */
        public NewCCIPortraitPageViewActivity_.Builder setIssueId( String issueId ) {
            return (NewCCIPortraitPageViewActivity_.Builder) super.extra("issueId", issueId);
        }

        /**
         * "parentActivity" is the key readIntentExtras reads back.
         */
        public NewCCIPortraitPageViewActivity_.Builder setParentActivity( String parentActivity ) {
            return (NewCCIPortraitPageViewActivity_.Builder) super.extra("parentActivity", parentActivity);
        }

    }

}
