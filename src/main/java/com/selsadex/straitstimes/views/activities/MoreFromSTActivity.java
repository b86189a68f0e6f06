/*
 * Hosts MoreFromSTFragment full screen under a toolbar whose title is the more_from_st string.
 * Tapping the title area or choosing the home item calls finish, which is overridden to play a
 * slide-to-right exit animation. Back first pops the framework fragment manager's back stack and
 * otherwise falls back to the default. Pause and resume are reported to the app and to comScore.
 */
package com.selsadex.straitstimes.views.activities;

import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.comscore.analytics.comScore;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.custom.util.TypefaceHelper;
import com.selsadex.straitstimes.views.fragments.MoreFromSTFragment;

public class MoreFromSTActivity extends AppCompatActivity implements View.OnClickListener
{
    View _toolbarTitleLayout;
    ImageView _btnBack;
    STTextView _titleText;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        AppStartTrace.setLauncherActivityOnCreateTime(this.getClass().getCanonicalName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Toolbar views come from the activity_setting layout.
        _toolbarTitleLayout = findViewById(R.id.title_layout);
        _titleText = (STTextView) findViewById(R.id.tv_title);
        _btnBack = (ImageView) findViewById(R.id.btn_back);
        _titleText.setText(this.getResources().getString(R.string.more_from_st));
        TypefaceHelper.applyFont(this, "CuratorHeadSTRegular.otf", new TextView[]{_titleText});

        // Tapping the title area closes the screen through onClick.
        _toolbarTitleLayout.setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The fragment is added only if the activity is not already finishing; an exception while
        // committing is printed and leaves the container empty.
        if (!isFinishing()){
            try {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, new MoreFromSTFragment()).commit();
                // Running pending transactions at once attaches the fragment before onCreate
                // returns.
                getSupportFragmentManager().executePendingTransactions();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        comScore.setAppContext(this.getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime(this.getClass().getCanonicalName());
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home (up) item closes the screen; the call still reaches the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StraitsTimesApp.activityPaused();
        comScore.onExitForeground();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime(this.getClass().getCanonicalName());
        super.onResume();
        StraitsTimesApp.activityResumed();
        comScore.getCore().setCurrentActivityName(this.getClass().getSimpleName());
        comScore.onEnterForeground();
    }

    @Override
    public void onClick(View v) {
        if(v == _toolbarTitleLayout) {
            finish();
        }
    }

    @Override
    public void finish() {
        // The override is applied after super.finish, so this exit animation replaces the default
        // one.
        super.finish();
        overridePendingTransition(R.anim.slide_from_left_and_fade_in, R.anim.slide_to_right_and_fade_out);
    }

    @Override
    public void onBackPressed() {
        // Looks at the framework fragment manager's back stack, not the support one, and runs the
        // pop at once before returning.
        if(this.getFragmentManager().getBackStackEntryCount() > 0) {
            this.getFragmentManager().popBackStack();

            this.getFragmentManager().executePendingTransactions();
        } else {
            super.onBackPressed();
        }
    }
}
