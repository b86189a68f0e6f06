/*
 * Shows the terms of use in the shared info layout. The string resource's HTML becomes styled
 * text, and the view is reported to NetRatings as SETTINGS_TERMS_OF_USE with "l".
 */
package com.tortalin.st.settings;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.tortalin.st.R;
import com.tortalin.st.analytics.NetRatings;

/**
 * A settings page of text only.
 */
public class TermsOfUseSettingsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_settings);
		TextView info = (TextView) findViewById(R.id.info);
		info.setText(Html.fromHtml(getString(R.string.settings_terms_of_use_text)));
		NetRatings.getInstance(this).submitTitle("SETTINGS_TERMS_OF_USE", "l");
	}
}
