/*
 * Paywall screen with two buttons. Subscribe opens SubscriptionActivity and records a NetRatings
 * title. Login opens the authentication dialog, and a successful login closes this screen. Opening
 * the screen records the "INAPP_PURCHASE" title.
 */
package com.tortalin.st.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tortalin.st.R;
import com.tortalin.st.analytics.NetRatings;
import com.tortalin.st.ldap.AuthController;
import com.tortalin.st.ldap.AuthControllerListener;

public class NonSubscriberArticleActivity extends Activity {

	private AuthController mAuthController;

	/**
	 * Only a successful login has an effect, which is closing this screen; the other callbacks are
	 * empty.
	 */
	private AuthControllerListener mAuthListener = new AuthControllerListener() {
		@Override
		public void onException(Exception e) {}

		@Override
		public void onLoginSuccess() {
			NonSubscriberArticleActivity.this.finish();
		}

		@Override
		public void onLogoutSuccess() {}

		@Override
		public void onLogoutFailed() {}

		@Override
		public void onLoginFailed() {}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_non_subscriber_article);

		mAuthController = new AuthController(this);

		Button subscribeButton = (Button) findViewById(R.id.subscribe_button);
		subscribeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent(NonSubscriberArticleActivity.this, SubscriptionActivity.class));
				NetRatings.getInstance(NonSubscriberArticleActivity.this).submitTitle("BUTTON_INAPP_PURCHASE", "p");
			}

		});
		Button loginButton = (Button) findViewById(R.id.login_button);
		loginButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mAuthController.showAuthenticationDialog(mAuthListener);
			}

		});
		
		NetRatings.getInstance(this).submitTitle("INAPP_PURCHASE", "p");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enabled on every resume so that the auth controller shows its result dialog again.
		mAuthController.enableDisplayResultDialog();
	}
	
	
	
}
