/*
 * Shows news settings backed by the app's named preferences file. There is a font-size list whose
 * summary follows the chosen entry, a clear-cache action confirmed by toast, and two switches that
 * share an analytics listener. Opening the screen and each change submit a title to NetRatings.
 */
package com.tortalin.st.settings;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.tortalin.android.util.QuickUI;
import com.tortalin.st.R;
import com.tortalin.st.analytics.NetRatings;
import com.tortalin.st.app.STAppConfig;

public class NewsSettingsActivity extends PreferenceActivity {

    private Preference.OnPreferenceChangeListener prefChange = new Preference.OnPreferenceChangeListener() {
		
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			NetRatings.getInstance(NewsSettingsActivity.this).submitTitle("SWITCHER_NEWS", "l");
			return true;
		}
	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getPreferenceManager().setSharedPreferencesName(STAppConfig.PREFERENCES_NAME);
        addPreferencesFromResource(R.xml.news_settings);
        
        final ListPreference fontSize = (ListPreference) findPreference(STAppConfig.PREF_KEY_NEWS_MINIMUM_FONT_SIZE);
        // The summary shows the human-readable entry label rather than the stored value.
        fontSize.setSummary(fontSize.getEntry());
        fontSize.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Change listeners run before Android stores the value, so setValue is called
				// first to make getEntry on the next line return the new label rather than the
				// previous one.
				fontSize.setValue((String)newValue);
				preference.setSummary(fontSize.getEntry());
		        NetRatings.getInstance(NewsSettingsActivity.this).submitTitle("SETTINGS_FONT_SIZE", "l");
				return true;
			}
		});

        findPreference("NEWS_CLEAR_CACHE").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// The cache is cleared inside the click handler, and the toast follows without any
				// check of the result.
				STAppConfig.getSTAppConfig().clearCache(NewsSettingsActivity.this);
				QuickUI.toast(NewsSettingsActivity.this, "Cached news has been cleared.");
				return true;
			}
		});
        
        NetRatings.getInstance(this).submitTitle("SETTINGS_NEWS", "l");
        
        findPreference(this.getString(R.string.pref_news_thumbnail)).setOnPreferenceChangeListener(prefChange);
        findPreference(this.getString(R.string.pref_news_auto_refresh)).setOnPreferenceChangeListener(prefChange);
    }
}
