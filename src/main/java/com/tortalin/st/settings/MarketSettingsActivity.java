/*
 * Shows market settings from market_settings in the app's named preferences file and reports
 * titles to NetRatings. One title is sent when the screen opens, and one each time any of the
 * three index preferences changes.
 */
package com.tortalin.st.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.tortalin.st.R;
import com.tortalin.st.analytics.NetRatings;
import com.tortalin.st.app.STAppConfig;

public class MarketSettingsActivity extends PreferenceActivity {

    /**
     * One listener shared by all three index preferences; it ignores which preference and value
     * changed, and its true return lets every change be saved.
     */
    private Preference.OnPreferenceChangeListener prefChange = new Preference.OnPreferenceChangeListener() {
		
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			NetRatings.getInstance(MarketSettingsActivity.this).submitTitle("SWITCHER_MARKET", "l");
			return true;
		}
	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before inflating so the preferences use the app's named file rather than the default
        // one.
        getPreferenceManager().setSharedPreferencesName(STAppConfig.PREFERENCES_NAME);
        addPreferencesFromResource(R.xml.market_settings);
        
        NetRatings.getInstance(this).submitTitle("SETTINGS_MARKET", "l");
        
        findPreference(this.getString(R.string.pref_market_regional_indices)).setOnPreferenceChangeListener(prefChange);
        findPreference(this.getString(R.string.pref_market_us_indices)).setOnPreferenceChangeListener(prefChange);
        findPreference(this.getString(R.string.pref_market_top_20_indices)).setOnPreferenceChangeListener(prefChange);
    }
}
