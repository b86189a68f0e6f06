package com.selsadex.straitstimes.common;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selsadex.straitstimes.views.custom.ToolbarView;

/**
 * Base of the older app's screens: runs its start-up once, and holds the toolbar view and whether
 * the device is a tablet (large screen).
 */
public class BaseActivity extends AppCompatActivity {

    protected ToolbarView _toolbarView;
    protected boolean _isTablet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StraitsTimesApp.getInstance(getApplicationContext());
        _isTablet = (getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        if (portraitOnly() && !_isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Whether this screen is locked to portrait on phones (tablets may always rotate).
     */
    protected boolean portraitOnly() {
        return true;
    }
}
