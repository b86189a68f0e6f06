/*
 * Shows a two-page welcome pager of help fragments with a row of dot indicators and highlights the
 * dot of the selected page. On creation it also stores a value of 3 for the session_text_size and
 * key_speech_rate session entries. The adapter's page count sizes the dots array, and the
 * page-change listener indexes into that array by page position, so the count and the dots must
 * stay in step. Pause and resume are reported to the app and to comScore.
 */
package com.selsadex.straitstimes.views.activities;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.comscore.analytics.comScore;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.dmp.DMPSingleton;
import com.selsadex.straitstimes.util.AtiHandler;
import com.selsadex.straitstimes.views.custom.util.Login;
import com.selsadex.straitstimes.views.fragments.HelpCustomPushFragment;
import com.selsadex.straitstimes.views.fragments.HelpPremiumFragment;

import org.json.JSONObject;

public class NewHelpScreenActivity extends FragmentActivity
{
    private final String TAG = NewHelpScreenActivity.class.getSimpleName();

    LinearLayout mPagerIndicatorLayout;
    /**
     * One indicator view per page, built in onCreate.
     */
    private ImageView[] dots;
    private int dotsCount;
    MyPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        AppStartTrace.setLauncherActivityOnCreateTime(this.getClass().getCanonicalName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_screen);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }


        // These cached values are written on every creation of this screen, replacing any earlier
        // ones.
        STAppSession.getInstance(this).cacheValue("session_text_size", Integer.valueOf(3), true);
        STAppSession.getInstance(this).cacheValue("key_speech_rate", Integer.valueOf(3), true);

        ViewPager pager = (ViewPager) findViewById(R.id.pager_introduction);
        mPagerIndicatorLayout = (LinearLayout)findViewById(R.id.viewPagerCountDots);

        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // The dot count follows getCount, so the current adapter gives two dots.
        dotsCount = pagerAdapter.getCount();
        dots = new ImageView[dotsCount];

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset and then only the selected one is marked; for example,
                // selecting page 1 leaves dot 0 unselected and marks dot 1.
                for (int i = 0; i < dotsCount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(NewHelpScreenActivity.this, R.drawable.dot_non_selected));
                }

                dots[position].setImageDrawable(ContextCompat.getDrawable(NewHelpScreenActivity.this, R.drawable.dot_selected));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Each dot is added with 8-pixel margins on the left and right.
        for(int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.dot_non_selected));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            mPagerIndicatorLayout.addView(dots[i], params);
        }

        // Dot 0 is marked at the start because the pager opens on page 0; this needs at least one
        // page.
        dots[0].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.dot_selected));
        comScore.setAppContext(this.getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // The start time is recorded before super.onStart, in the same way as the other lifecycle
        // times.
        AppStartTrace.setLauncherActivityOnStartTime(this.getClass().getCanonicalName());
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause is reported to the app and to comScore.
        StraitsTimesApp.activityPaused();
        comScore.onExitForeground();
    }

    @Override
    protected void onResume() {
        // The resume time is recorded before super.onResume, and the activity name is given to
        // comScore before it enters the foreground.
        AppStartTrace.setLauncherActivityOnResumeTime(this.getClass().getCanonicalName());
        super.onResume();
        StraitsTimesApp.activityResumed();
        comScore.getCore().setCurrentActivityName(this.getClass().getSimpleName());
        comScore.onEnterForeground();
    }

    /**
     * Sends page-view data for the "Welcome" page, with the given pagination value, visitor type,
     * content category, an id from DMPSingleton and the device's ANDROID_ID. The custom variables
     * are set before the tree data configures the tracker, and any exception is logged.
     */
    private void trackTag(int paginationValue){
        try {
            JSONObject treeData = new JSONObject();
            treeData
                    .put(AtiHandler.TreeDataKey.LEVEL2.toString(), AtiHandler.Level2.MISCELLANEOUS.toString())
                    .put(AtiHandler.CustomVariables.PAGE_NAME.toString(), "Welcome");

            JSONObject customVars = new JSONObject();
            customVars
                    .put(AtiHandler.CustomVariables.PAGE_NAME.toString(), "Welcome")
                    .put(AtiHandler.CustomVariables.PAGINATION.toString(),
                            paginationValue)
                    .put(AtiHandler.CustomVariables.VISITOR_CATEGORY.toString(),
                            Login.getVisitorType(this))
                    .put(AtiHandler.CustomVariables.CONTENT_CATEGORY.toString(),
                            AtiHandler.ContentCategory.FREE)
                    .put(AtiHandler.CustomVariables.LOTAME_ID.toString(),
                            DMPSingleton.getInstance().getLotamePID())
                    .put(AtiHandler.CustomVariables.DEVICE_ID.toString(),
                            Settings.Secure.getString(this.getContentResolver(),
                                    Settings.Secure.ANDROID_ID));
            StraitsTimesApp.getTracker()
                    .setData(customVars)
                    .configure(treeData);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * A state pager adapter that builds the help fragments by position.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter
    {
        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            // This count decides both the number of pages and the number of dots.
            return 2;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = HelpPremiumFragment.newInstance();
                    break;
                case 1:
                    fragment = HelpCustomPushFragment.newInstance();
                    break;
                // A position outside 0 and 1 falls back to the premium help page.
                default:
                    fragment = HelpPremiumFragment.newInstance();
                    break;
            }
            return fragment;
        }
    }
}
