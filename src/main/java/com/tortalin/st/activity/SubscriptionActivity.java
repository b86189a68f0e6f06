package com.tortalin.st.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortalin.android.api.APIManager;
import com.tortalin.st.analytics.NetRatings;
import com.tortalin.st.app.STAppConfig;

/**
 * The purchase path from the paywall: subscriptions are bought on the publisher's subscription
 * page, which this screen opens in the browser. Nothing here unlocks content: print articles open
 * only after the subscriber logs in with the account bought there.
 */
public class SubscriptionActivity extends Activity {
	public static final String SUBSCRIBE_URL = STAppConfig.NEWS_SERVER + "/subscribe";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		text.setText("Subscribe to read the print edition. After subscribing, log in with your subscriber account.");
		layout.addView(text);
		Button subscribe = new Button(this);
		subscribe.setText("Subscribe");
		subscribe.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(APIManager.resolveUrl(SUBSCRIBE_URL))));
				finish();
			}
		});
		layout.addView(subscribe);
		setContentView(layout);
		NetRatings.getInstance(this).submitTitle("SUBSCRIPTION", "p");
	}
}
