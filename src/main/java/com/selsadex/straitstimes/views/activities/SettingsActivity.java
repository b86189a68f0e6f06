/*
 * Shows the settings screen. It sets the layout and writes the title in the CuratorHead font. The
 * title area works as the back control: a click on it finishes the activity. SettingsFragment is
 * added only on first creation.
 */
package com.selsadex.straitstimes.views.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.BaseActivity;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.custom.util.TypefaceHelper;
import com.selsadex.straitstimes.views.fragments.SettingsFragment;

/** Settings screen opened from the sections drawer: toolbar title plus SettingsFragment. */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    private View _toolbarTitleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        _toolbarTitleLayout = findViewById(R.id.title_layout);
        STTextView titleText = (STTextView) findViewById(R.id.tv_title);
        titleText.setText(getResources().getString(R.string.settings_title));
        // The name refers to the font file that TypefaceHelper loads.
        TypefaceHelper.applyFont(this, "CuratorHeadSTRegular.otf", new TextView[]{titleText});
        _toolbarTitleLayout.setOnClickListener(this);

        if (savedInstanceState == null) {
            // When the activity is recreated, the fragment manager restores SettingsFragment
            // itself, so it is added only when there is no saved state.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, new SettingsFragment()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title layout registers this listener; the check keeps clicks from other views
        // from closing the screen.
        if (v == _toolbarTitleLayout) {
            finish();
        }
    }
}
