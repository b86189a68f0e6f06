/*
 * Shows a dialog whose message comes from text passed in the intent, records when it was shown,
 * and ends the activity once the dialog is dismissed. Its sign-up button opens the cached sign-up
 * URL in WebViewActivity.
 */
package com.selsadex.straitstimes.views.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.util.Date;

public class AlertDialogActivity extends AppCompatActivity {
	/**
	 * Intent extra key whose value is substituted into the coupon_expiry_msg_new format string.
	 */
	public static String ALERT_TEXT = "alert_text";

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		com.google.firebase.perf.metrics.AppStartTrace.setLauncherActivityOnCreateTime("com.selsadex.straitstimes.views.activities.AlertDialogActivity");
		super.onCreate(savedInstanceState);
		// The dialog is built only while the activity is not already finishing. Any exception
		// inside, such as a missing extras bundle, is printed and no dialog appears.
		if (!isFinishing()) {
			try {
				final AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(Util.fromHtml(String.format(getString(R.string.coupon_expiry_msg_new), getIntent().getExtras().get(ALERT_TEXT))));
				builder.setCancelable(true);
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				});
				// dialog.cancel() also runs the cancel listener above, which finishes the
				// activity, so the activity ends whether or not a sign-up URL is cached. With a
				// URL, WebViewActivity receives it together with the app title.
				builder.setPositiveButton("SIGN UP", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						String signup = STAppSession.getInstance(AlertDialogActivity.this).getCachedValue("coupon_signup_url", String.class);
						Log.d("SignupTest", "SignUpUrl=" + signup);
						if (!TextUtils.isEmpty(signup)) {
							finish();
							Intent intent = new Intent(AlertDialogActivity.this, WebViewActivity.class);
							intent.putExtra("WEB_URL", signup);
							intent.putExtra("WEB_TITLE", getResources().getString(R.string.app_title));
							startActivity(intent);
						}
					}
				});
				builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						finish();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
				// Stores the show time under "coupon_alert_date" in the session cache, only after
				// show() has returned.
				STAppSession.getInstance(this).cacheValue("coupon_alert_date", new Date(), true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		// Records this activity's resume time in Firebase Performance's app-start trace before the
		// super call.
		com.google.firebase.perf.metrics.AppStartTrace.setLauncherActivityOnResumeTime("com.selsadex.straitstimes.views.activities.AlertDialogActivity");
		super.onResume();
	}

	@Override
	protected void onStart() {
		com.google.firebase.perf.metrics.AppStartTrace.setLauncherActivityOnStartTime("com.selsadex.straitstimes.views.activities.AlertDialogActivity");
		super.onStart();
	}
}
