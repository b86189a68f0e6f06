package com.tortalin.android.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Short-hands for toasts and simple dialogs.
 */
public class QuickUI {

	public static void toast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void toastShort(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * An alert with an OK button, shown.
	 */
	public static AlertDialog dialogAlert(Context context, String title, String message, boolean cancelable) {
		AlertDialog d = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setCancelable(cancelable).setPositiveButton(android.R.string.ok, null).create();
		d.show();
		return d;
	}

	/**
	 * A spinner dialog, already shown.
	 */
	public static ProgressDialog dialogProgressSpinner(Context context, String message, boolean cancelable) {
		return ProgressDialog.show(context, null, message, true, cancelable);
	}

	/**
	 * Makes the view start the given intent when clicked.
	 */
	public static void onClick(View view, final Context context, final Intent intent) {
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				context.startActivity(intent);
			}
		});
	}
}
