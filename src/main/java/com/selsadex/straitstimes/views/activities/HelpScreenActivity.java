/*
 * Shows a six-page swipeable introduction in a ViewPager, with a row of dot ImageViews as the page
 * indicator. onCreate also stores default text-size and speech-rate values in STAppSession. The
 * adapter's getCount sets how many pages and dots there are. On each page change the listener
 * resets every dot and highlights the current one, but on the last page it hides the whole row.
 * Lifecycle callbacks report start times to Firebase AppStartTrace and foreground state to
 * StraitsTimesApp and comScore.
 */
package com.selsadex.straitstimes.views.activities;

import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.comscore.analytics.comScore;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.views.fragments.FifthHelpScreenFragment;
import com.selsadex.straitstimes.views.fragments.FirstHelpScreenFragment;
import com.selsadex.straitstimes.views.fragments.FourthHelpScreenFragment;
import com.selsadex.straitstimes.views.fragments.SecondHelpScreenFragment;
import com.selsadex.straitstimes.views.fragments.SixthHelpScreenFragment;
import com.selsadex.straitstimes.views.fragments.ThirdHelpScreenFragment;

public class HelpScreenActivity extends FragmentActivity {
    private final String       TAG = HelpScreenActivity.class.getSimpleName();
    MyPagerAdapter             pagerAdapter;
    /**
     * One indicator per page, indexed the same as pager positions; it is filled in onCreate after
     * the listener is registered.
     */
    private ImageView[]        dots;
    private int                dotsCount;
    LinearLayout               mPagerIndicatorLayout;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // The create time is recorded before super.onCreate, the same order used in onStart and
        // onResume.
        AppStartTrace.setLauncherActivityOnCreateTime(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_screen);

        // Hides the status bar for the help pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        //To set the default text size
        STAppSession.getInstance(this).cacheValue("session_text_size", 3, true);
        //To set the default speech rate
        STAppSession.getInstance(this).cacheValue("key_speech_rate", 3, true);

        ViewPager pager = (ViewPager) findViewById(R.id.pager_introduction);
        mPagerIndicatorLayout = (LinearLayout) findViewById(R.id.viewPagerCountDots);
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        // This is 6, from MyPagerAdapter.getCount, so dots[position] in the listener stays in
        // range for every pager position.
        dotsCount = pagerAdapter.getCount();
        dots = new ImageView[dotsCount];
        // The listener only runs on later page changes, so it is not called for the initial page;
        // the loop below creates the dots it reads before any swipe can happen.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                // Example with 6 pages: position 2 resets all six dots to unselected and visible,
                // then marks dots[2] selected. Position 5, the last page, sets all dots GONE, so
                // the selected drawable on dots[5] is never seen.
                for (int i = 0; i < dotsCount; i++) {
                    if (position != dotsCount - 1) {
                        dots[i].setImageDrawable(ContextCompat.getDrawable(HelpScreenActivity.this, R.drawable.dot_non_selected));
                        dots[i].setVisibility(View.VISIBLE);
                    } else {
                        dots[i].setVisibility(View.GONE);
                    }
                }

                dots[position].setImageDrawable(ContextCompat.getDrawable(HelpScreenActivity.this, R.drawable.dot_selected));
                // Passes a 1-based page number, so position 0 is sent as 1.
                trackTag(position + 1);
            }

            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });

        // Each dot gets 8 pixel margins on the left and right and is added in page order.
        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(HelpScreenActivity.this, R.drawable.dot_non_selected));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            mPagerIndicatorLayout.addView(dots[i], params);
        }

        // Marks the first dot by hand because the pager starts on page 0 and the listener does not
        // fire for it.
        dots[0].setImageDrawable(ContextCompat.getDrawable(HelpScreenActivity.this, R.drawable.dot_selected));

        comScore.setAppContext(this.getApplicationContext());
    }

    @Override protected void onDestroy() {
        super.onDestroy();

    }

    @Override protected void onPause() {
        super.onPause();
        // Paired with StraitsTimesApp.activityResumed in onResume.
        StraitsTimesApp.activityPaused();
        comScore.onExitForeground();
    }

    @Override protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime(this.getClass().getName());
        super.onResume();
        StraitsTimesApp.activityResumed();
        comScore.getCore().setCurrentActivityName(this.getClass().getSimpleName());
        comScore.onEnterForeground();
    }

    @Override protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime(this.getClass().getName());
        super.onStart();

    }

    private void trackTag(int position) {

    }

    /**
     * FragmentStatePagerAdapter may destroy off-screen pages and call getItem again later, so each
     * call builds a fresh fragment.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            Fragment fragment;
            // Positions 0 to 5 map to the six help fragments in order; any other position falls
            // back to the first page.
            switch (pos) {
                case 0:
                    fragment = FirstHelpScreenFragment.newInstance();
                    break;
                case 1:
                    fragment = SecondHelpScreenFragment.newInstance();
                    break;
                case 2:
                    fragment = ThirdHelpScreenFragment.newInstance();
                    break;
                case 3:
                    fragment = FourthHelpScreenFragment.newInstance();
                    break;
                case 4:
                    fragment = FifthHelpScreenFragment.newInstance();
                    break;
                case 5:
                    fragment = SixthHelpScreenFragment.newInstance();
                    break;
                default:
                    fragment = FirstHelpScreenFragment.newInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must agree with the switch in getItem; onCreate sizes the dot array from this value.
            return 6;
        }

    }

}
