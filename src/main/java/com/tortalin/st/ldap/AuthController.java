/*
 * Drives sign-in and sign-out for an activity on top of the shared LDAPManager, reporting each
 * outcome to an AuthControllerListener and, unless turned off, showing a result dialog.
 * showAuthenticationDialog collects a username and password, shows a spinner while
 * LDAPManager.login runs, and cancels the spinner when the completion or exception callback
 * arrives. login and logout instead use the credentials LDAPManager reads from STAppConfig. The
 * displayResultDialog flag is read when each callback fires, so changing it after a request starts
 * still affects that request.
 */
package com.tortalin.st.ldap;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tortalin.android.util.QuickUI;
import com.tortalin.st.R;
import com.tortalin.st.app.STAppConfig;

public class AuthController {

	/**
	 * Set once in the constructor from the shared singleton; showAuthenticationDialog calls
	 * getInstance again, which returns this same object once it exists.
	 */
	private LDAPManager mLDAPManager = null;
	private Activity mActivity = null;
	/**
	 * Controls the result dialogs in showAuthenticationDialog and logout only; the
	 * stored-credential login never shows a result dialog.
	 */
	private Boolean displayResultDialog = true;
	
	public AuthController(Activity activity) {
		this.mActivity = activity;
		this.mLDAPManager = LDAPManager.getInstance(this.mActivity);
	}
	
	public void dontDisplayResultDialog() {
		this.displayResultDialog = false;
	}
	
	public void enableDisplayResultDialog() {
		this.displayResultDialog = true;
	}
	
	/**
	 * Shows a titled alert whose Dismiss button does nothing beyond closing it, and returns the
	 * dialog already visible; callers here ignore the returned value.
	 */
	public Dialog showSuccessDialog() {
		return new AlertDialog.Builder(this.mActivity)
			.setTitle("Successful")
			.setPositiveButton(
					"Dismiss",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					}).show();
	}
	
	/**
	 * Same as showSuccessDialog, with the status message from LDAPManager as the body.
	 */
	public Dialog showFailDialog(String msg) {
		return new AlertDialog.Builder(this.mActivity)
				.setTitle("Failed!")
				.setMessage(msg)
				.setPositiveButton(
						"Dismiss",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).show();
	}
	
	/**
	 * The spinner is built once up front so that both LDAPManager callbacks cancel the same
	 * instance; the Cancel button only closes the dialog and never notifies the listener.
	 */
	public Dialog showAuthenticationDialog(final AuthControllerListener listener) {
		final Dialog progressDialog = QuickUI.dialogProgressSpinner(this.mActivity, "Logging in...", false);
		final View textEntryView = LayoutInflater.from(this.mActivity)
				.inflate(R.layout.alert_dialog_text_entry, null);
		((TextView)textEntryView.findViewById(R.id.description_view)).setText("ST Digital Subscriber");
		
		return new AlertDialog.Builder(this.mActivity)
				.setTitle("Login")
				.setView(textEntryView)
				.setPositiveButton(
						"Login",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// Shown before the request so that it covers the whole network
								// round trip; each callback path below cancels it.
								progressDialog.show();
								EditText usernameTextField = (EditText) textEntryView.findViewById(R.id.username_edit);
								EditText passwordTextField = (EditText) textEntryView.findViewById(R.id.password_edit);
								
								// The fields are read at click time, so the text present when
								// Login is pressed is what gets sent.
								LDAPManager.getInstance(mActivity).login(
									usernameTextField.getText().toString(), 
									passwordTextField.getText().toString(), 
									new LDAPManager.LDAPLoginCompletionListener() {
										
										@Override
										public void onLDAPLoginCompleted(LDAPManager.LDAPLoginStatus theLDAPLoginStatus) {
											progressDialog.cancel();

											// True only when the server reported Active, Service
											// and User-Password all as success; the listener is
											// notified before any dialog appears.
											if(theLDAPLoginStatus.getIsAuthenticated()) {
												listener.onLoginSuccess();
												if(displayResultDialog) showSuccessDialog();
											} else {
												listener.onLoginFailed();
												if(displayResultDialog) showFailDialog(theLDAPLoginStatus.getTheAlertMessage());
											}
										}

										@Override
										public void onException(Exception e) {
											progressDialog.cancel();
											// Exceptions skip the result dialog even when
											// displayResultDialog is true.
											listener.onException(e);
										}
									});
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).show();
	}
	
	
	/**
	 * Both callbacks clear the authenticated flag in STAppConfig afterwards, even on server
	 * failure or an exception, so the app treats the user as signed out locally either way.
	 */
	public void logout(final AuthControllerListener listener) {
		mLDAPManager.logout(new LDAPManager.LDAPLogoutCompletionListener() {
			@Override
			public void onLDAPLogoutCompleted(LDAPManager.LDAPLogoutStatus theLDAPLogoutStatus) {
				if(theLDAPLogoutStatus.getIsSuccessful()) {
					listener.onLogoutSuccess();
					if(displayResultDialog) showSuccessDialog();
				} else {
					listener.onLogoutFailed();
					if(displayResultDialog) showFailDialog(theLDAPLogoutStatus.getTheMessage());
				}
				STAppConfig.getInstance().clearAuthenticated();
			}

			@Override
			public void onException(Exception e) {
				listener.onException(e);
				STAppConfig.getInstance().clearAuthenticated();
			}
		});
	}
	
	/**
	 * Silent re-login with credentials saved by an earlier successful login; missing credentials
	 * arrive as a NoCredentialException through onException, and no dialogs are shown.
	 */
	public void login(final AuthControllerListener listener) {
		mLDAPManager.loginUsingStoredCredentials(new LDAPManager.LDAPLoginCompletionListener() {
			@Override
			public void onLDAPLoginCompleted(LDAPManager.LDAPLoginStatus theLDAPLoginStatus) {
				if(theLDAPLoginStatus.getIsAuthenticated()) {
					listener.onLoginSuccess();
				} else {
					listener.onLoginFailed();
				}
			}

			@Override
			public void onException(Exception e) {
				listener.onException(e);
			}
		});
	}
}
