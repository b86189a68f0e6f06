/*
 * Shows the weather settings screen: a fixed HTML info text above preferences inflated from
 * weather_settings into the app's shared preference file. Opening the screen submits a
 * SETTINGS_WEATHER title through NetRatings.getInstance, and each change to the widget or
 * three-day forecast preference submits SWITCHER_WEATHER.
 */
package com.tortalin.st.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.text.Html;
import android.widget.TextView;

import com.tortalin.st.R;
import com.tortalin.st.analytics.NetRatings;
import com.tortalin.st.app.STAppConfig;

public class WeatherSettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_info_settings);
		TextView info = (TextView)findViewById(R.id.info);
		// Html.fromHtml turns the br and b tags into line breaks and bold spans.
		info.setText(Html.fromHtml(
			"For updates and more details,<br>call Meteorological Services Division,<br>NEA: <b>6542-7788</b><br> or go online to <br><b>www.nea.gov.sg/metsin</b>"));
		
		// Set before inflating so the preferences bind to the shared file.
		getPreferenceManager().setSharedPreferencesName(STAppConfig.PREFERENCES_NAME);
		addPreferencesFromResource(R.xml.weather_settings);
		
        NetRatings.getInstance(this).submitTitle("SETTINGS_WEATHER", "l");

        findPreference(getString(R.string.pref_weather_widget)).setOnPreferenceChangeListener(prefChange);
        findPreference(getString(R.string.pref_weather_3_day_forecast)).setOnPreferenceChangeListener(prefChange);
	}
	
	/**
	 * Returning true lets each new value be stored; the listener only reports the switch and never
	 * reads newValue.
	 */
	private Preference.OnPreferenceChangeListener prefChange = new Preference.OnPreferenceChangeListener() {
		public boolean onPreferenceChange(Preference preference, Object newValue) {
            NetRatings.getInstance(WeatherSettingsActivity.this).submitTitle("SWITCHER_WEATHER", "l");
			return true;
		}
	};
}
