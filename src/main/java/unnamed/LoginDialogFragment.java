/*
 * onCreate reads the policy links from the settings, and onCreateView inflates the form and lets
 * bindButtons wire its controls. A login reads both fields on the main thread, runs authenticate
 * on a new thread and posts the status back through a main-looper Handler to onLoginAnswer.
 * onResume and onPause hold the activity in portrait while the dialog is in front when the isSmart
 * flag is set. The instance is retained across configuration changes, which onDestroyView relies
 * on.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valtalia.enews.authentication.CCIAccessProtocolManager;
import com.valtalia.enews.settings.CCISettingsManager;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

/**
 * Login dialog with user name and password fields, a forgot-password button and links to the
 * privacy policy and terms of service. The login checks the credentials at the access manager's end
 * point; once they validate the dialog closes and tells its host (a LoginCallback). onConfirm does
 * nothing.
 */
public class LoginDialogFragment extends OrientationDialogFragment implements DialogActions {
    public static final String TAG = "bw0";
    public String termsOfServiceUrl;
    public String privacyPolicyUrl;
    /**
     * Both fields are set in onCreateView and stay null until then; submitLogin reads their text.
     */
    public EditText userNameField;
    public EditText passwordField;

    /**
     * Checks for a handling activity first, so startActivity is never given an intent nothing can
     * open; when none exists a short Snackbar tells the user instead.
     */
    private void openUrlInBrowser(String uri) {
        Intent urlIntent = new Intent(Intent.ACTION_VIEW);
        urlIntent.setData(Uri.parse(uri));
        if (urlIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(urlIntent);
        } else {
            Snackbar.make(getView(), getString(StringResources.no_browser_to_open_url), BaseTransientBottomBar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDismissRequest() {
        dismiss();
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the dialog exists, so its window can take the dialog animation style; the null
        // checks skip this when there is no dialog or window.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.getAttributes().windowAnimations = StyleResources.DialogAnimation;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme; only the title is removed.
        setStyle(STYLE_NO_TITLE, 0);
        CCISettingsManager settingsInstance = CCISettingsManager.INSTANCE;
        privacyPolicyUrl = settingsInstance.getSettings().getPrivacyPolicyUrl();
        termsOfServiceUrl = settingsInstance.getSettings().getTermsOfServiceUrl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Keeps this fragment instance across configuration changes; onDestroyView depends on
        // this.
        setRetainInstance(true);
        View view = inflater.inflate(LayoutResources.login_form_dialog, container, false);
        userNameField = view.findViewById(Ids.et_user_name);
        passwordField = view.findViewById(Ids.et_password);
        bindButtons(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message means tearing down the view of a retained instance does not
        // send the dialog's dismiss message.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the portrait lock set in onResume, so the host activity follows the sensor
        // again once the dialog is not in front.
        if (getResources().getBoolean(ConfigBooleanResources.isSmart)) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getResources().getBoolean(ConfigBooleanResources.isSmart)) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Each call starts its own thread, so repeated taps run separate logins whose answers all
     * reach onLoginAnswer in the order they are posted.
     */
    public void submitLogin() {
        // The text is copied here on the main thread; the worker thread only sees these strings.
        final String userName = userNameField.getText().toString();
        final String password = passwordField.getText().toString();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int status = CCIAccessProtocolManager.INSTANCE.authenticate(userName, password);
                // The status goes back to the main thread because onLoginAnswer touches views.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoginAnswer(status);
                    }
                });
            }
        }).start();
    }

    /**
     * 200 closes the dialog and tells the host. An answer among the settings' codes for an
     * authentication retry refused the credentials: the dialog stays for another try; any other
     * answer tells that the login failed.
     */
    private void onLoginAnswer(int status) {
        // The answer can arrive after the dialog was closed or detached; returning then avoids
        // calling getView and getString without a host.
        if (!isAdded()) {
            return;
        }
        if (status == 200) {
            LoginCallback callback = getCallback();
            dismiss();
            if (callback != null) {
                callback.onLoginSucceeded();
            }
            return;
        }
        boolean refused = false;
        // Scans the whole list with no early exit; with retry codes [401, 403] an answer of 403
        // sets refused, while an empty list never sets it.
        for (int code : CCISettingsManager.INSTANCE.getSettings().getResponseCodesForAuthenticationRetry()) {
            refused |= code == status;
        }
        if (refused) {
            // Only the password is cleared; the user name stays for the next try.
            passwordField.setText("");
        }
        Snackbar.make(getView(), getString(refused ? StringResources.login_credentials_refused : StringResources.login_failed), BaseTransientBottomBar.LENGTH_SHORT).show();
    }

    public final void bindButtons(View view) {
        View login_button = view.findViewById(Ids.btn_login);
        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitLogin();
            }
        });
        view.findViewById(Ids.btn_forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCallback();
            }
        });
        view.findViewById(Ids.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelPressed();
            }
        });
        // Same view as passwordField, looked up again in the inflated layout.
        EditText editText = (EditText) view.findViewById(Ids.et_password);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // "Done" on the keyboard submits the form and hides the keyboard
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitLogin();
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        view.findViewById(Ids.btn_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is read from the settings at click time, not from the field filled in
                // onCreate.
                openUrlInBrowser(CCISettingsManager.INSTANCE.getSettings().getPrivacyPolicyUrl());
            }
        });
        view.findViewById(Ids.btn_terms_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrlInBrowser(CCISettingsManager.INSTANCE.getSettings().getTermsOfServiceUrl());
            }
        });
    }

    /** The fragment or activity that showed the dialog, when it waits for the login. */
    private LoginCallback getCallback() {
        // A parent fragment wins over the activity; null comes back when neither implements
        // LoginCallback, and then a success only closes the dialog.
        if (getParentFragment() instanceof LoginCallback) {
            return (LoginCallback) getParentFragment();
        }
        return getActivity() instanceof LoginCallback ? (LoginCallback) getActivity() : null;
    }

    /**
     * Hosts implement this to learn of a successful login; failures never reach it.
     */
    public interface LoginCallback {
        void onLoginSucceeded();
    }
}
