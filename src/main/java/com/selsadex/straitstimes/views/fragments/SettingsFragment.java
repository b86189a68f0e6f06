/*
 * Builds and runs the settings screen. onViewCreated wires the rows of the inflated layout to this
 * fragment's onClick, restores the notification switch and two seek bars from STAppSession cached
 * values, and shows the app version. Switching notifications on or off goes through the
 * checked-change listener into OneSignal, a Firebase Messaging topic and the cached custom push
 * group lists, which disableCustomPush sets aside and enableCustomPush brings back. onResume
 * re-syncs the switch from the cache, and onStop writes the seek bar positions back, so
 * onViewCreated must have assigned the bars first. Static helpers find and delete downloaded issue
 * folders under a root folder on external storage.
 */
package com.selsadex.straitstimes.views.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.helpshift.support.Support;
import com.onesignal.OneSignal;
import com.selsadex.cachingmodule.manager.CacheManager;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.pdfdownload_st.testjson.FeedConstants;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.SingleFragmentActivity;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.dmp.DMPSingleton;
import com.selsadex.straitstimes.model.DownloadIssue;
import com.selsadex.straitstimes.util.AtiHandler;
import com.selsadex.straitstimes.views.activities.WebViewActivity;
import com.selsadex.straitstimes.views.custom.util.Login;
import com.selsadex.straitstimes.views.custom.util.TypefaceHelper;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SettingsFragment extends Fragment implements View.OnClickListener {

    /**
     * Log tag, used only when the version lookup in onViewCreated fails.
     */
    private final String TAG = SettingsFragment.class.getSimpleName();
    /**
     * Both bars run from 0 to 6 once onViewCreated sets their max. Their positions are restored
     * from, and saved in onStop to, the cache keys session_text_size and key_speech_rate.
     */
    SeekBar speechRateBar, textSizeBar;
    Switch notificationsSwitch;

    /**
     * Row that opens the downloaded issues screen. showOrHideDownloadedIssues shows it only for
     * subscribers who have at least one issue folder on disk.
     */
    View _downloadedIssuesView;

    /**
     * Taps on the support header since the last reset. countClick sets it back to 0 on the third
     * tap.
     */
    int mClickCount = 0;

    public SettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Deletes a directory tree depth first: files are removed, subdirectories recurse, then the
     * directory itself is deleted. The return value reflects only that last delete, so a failed
     * delete of a nested file shows up only because the parent is left non-empty.
     */
    public static boolean deleteDirectory(File directory) {
        if (directory.exists()) {
            File[] files = directory.listFiles();
            // A null listing (not a directory, or an I/O error) returns true without deleting
            // anything.
            if (null == files) {
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    // The nested call's result is ignored, and the loop carries on with the
                    // remaining entries.
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        // Also reached when the directory does not exist, in which case delete returns false.
        return (directory.delete());
    }

    /**
     * Turns custom push off by storing an empty group list under pref_custom_push_groups. A
     * non-empty list is first copied to pref_custom_push_groups_disabled so that enableCustomPush
     * can restore it.
     */
    private void disableCustomPush() {
        List<String> pushes = STAppSession.getInstance(getActivity()).getCachedList("pref_custom_push_groups", String.class);
        if (null != pushes) {
            // An empty list leaves the earlier stash as it is, so switching off twice in a row
            // does not wipe the saved groups.
            if (pushes.size() > 0) {
                STAppSession.getInstance(getActivity()).cacheValue("pref_custom_push_groups_disabled", new ArrayList<String>(pushes), true);
            }
            // The cached list is cleared in place before being written back, so the active key
            // ends up empty.
            pushes.clear();
        } else {
            pushes = new ArrayList<String>();
        }
        STAppSession.getInstance(getActivity()).cacheValue("pref_custom_push_groups", pushes, true);
    }

    /**
     * Opens SettingsEditNotificationsFragment inside a SingleFragmentActivity. Failures, such as a
     * detached fragment, are printed and ignored.
     */
    private void editNotifications() {
        try {
            Intent intent = SingleFragmentActivity.getIntentForFragment(getActivity(), SettingsEditNotificationsFragment.class.getName());
            getActivity().startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes back the cached groups only when there is at least one. After disableCustomPush has
     * stored an empty list, the groups it set aside are written back instead.
     */
    private void enableCustomPush() {

        List<String> preferences = STAppSession.getInstance(getActivity()).getCachedList("pref_custom_push_groups",
                String.class);
        if (null == preferences || preferences.isEmpty()) {
            preferences = STAppSession.getInstance(getActivity()).getCachedList("pref_custom_push_groups_disabled",
                    String.class);
        }
        // When both keys are missing or empty nothing is written, so switching on with no groups
        // ever chosen leaves the cache unchanged.
        if (null != preferences && preferences.size() > 0) {

            STAppSession.getInstance(getActivity()).cacheValue("pref_custom_push_groups", preferences, true);
            // Emptying the stash after a restore means a later disable saves the current groups
            // rather than older ones.
            STAppSession.getInstance(getActivity()).cacheValue("pref_custom_push_groups_disabled", new ArrayList<String>(), true);
        }
    }

    /**
     * Starts WebViewActivity with the page title and URL as extras. The terms and privacy rows
     * pass upper-cased titles.
     */
    private void launchInWebView(String title, String urlString) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("WEB_TITLE", title);
        intent.putExtra("WEB_URL", urlString);
        getActivity().startActivity(intent);
    }

    private void loadDownloadIssuesUI() {
        Intent intent = SingleFragmentActivity.getIntentForFragment(getActivity(), SettingsDownloadIssuesFragment.class.getName());
        getActivity().startActivity(intent);
    }

    /**
     * Opens the FAQ screen of the Helpshift support library with Contact Us always enabled. Any
     * exception is printed and the screen simply does not open.
     */
    private void loadHelpShift() {
        try {
            Map<String, Object> config = new HashMap<String, Object>();
            config.put("enableContactUs", Support.EnableContactUs.ALWAYS);
            Support.showFAQs(getActivity(), config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists every date-named folder under the root feed folder that holds a pdfs subfolder and
     * offers them in a multi-choice dialog. Delete removes each ticked folder with
     * deleteDirectory. With no such folders, or no root folder, a toast is shown instead.
     */
    public static void showDeleteDialog(final Activity activity) {
        File rootFolder = new File(Environment.getExternalStorageDirectory()
                .getAbsoluteFile() + "/" + FeedConstants.FEED_TAG_ROOT_FOLDER);
        if (rootFolder.exists()) {
            File[] files = rootFolder.listFiles();
            // A null listing is treated as an empty folder, so the flow ends in the "no downloaded
            // issues" toast.
            if (files == null) {
                files = new File[0];
            }
            final ArrayList<CharSequence> folder = new ArrayList<>();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    // Only folders containing a pdfs subdirectory count as downloaded issues;
                    // other subfolders and plain files are skipped.
                    File file = new File(files[i].toString() + "/pdfs");
                    if (file.exists() && file.isDirectory()) {
                        folder.add(files[i].toString());
                    }

                }
            }
            // items and folder share indexes, so a dialog position maps straight back to the full
            // folder path.
            CharSequence items[] = new CharSequence[folder.size()];
            for (int i = 0; i < folder.size(); i++) {
                String sDate = folder.get(i).toString();
                // Keeps only the last path segment, the folder's own name, which is expected in
                // yyyyMMdd form and is shown as dd-MM-yyyy.
                sDate = sDate.substring(sDate.lastIndexOf('/') + 1, sDate.length());
                try {
                    DateFormat readFormat = new SimpleDateFormat("yyyyMMdd");
                    Date date = readFormat.parse(sDate);
                    DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
                    sDate = outputFormat.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                items[i] = sDate;
            }

            if (items.length > 0) {
                final ArrayList<Integer> selectedItems = new ArrayList<>();
                // The dialog is shown only while the activity is alive. A null or finishing
                // activity gets neither a dialog nor a toast.
                if (activity != null && !activity.isFinishing()) {

                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setTitle("Delete PDF")
                            .setMultiChoiceItems(items, null, new DialogInterface
                                    .OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which,
                                                    boolean isChecked) {
                                    if (isChecked) {
                                        selectedItems.add(which);
                                    } else {
                                        // which is boxed for indexOf, while remove(int) removes by
                                        // position. Example: tick 0, tick 2, untick 0 gives
                                        // indexOf(0) = 0, removing position 0 leaves [2].
                                        int search = selectedItems.indexOf(which);

                                        selectedItems.remove(search);
                                    }
                                }
                            })
                            .setPositiveButton("Delete", new DialogInterface
                                    .OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Runs when Delete is pressed, on the dialog's thread. Nothing
                                    // here refreshes the downloaded issues row afterwards.
                                    for (int i = 0; i < selectedItems.size(); i++) {
                                        File file = new File(folder.get(selectedItems.get(i)).toString());
                                        if (file.exists() && file.isDirectory()) {
                                            deleteDirectory(file);
                                        }
                                    }
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface
                                    .OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create();

                    dialog.show();
                }
            } else {
                // Reached when the root folder exists but holds no issue folder with pdfs.
                Toast.makeText(activity, "No downloaded issues found on this device", Toast.LENGTH_SHORT).show();
            }

        } else {
            // Reached when the root folder itself is missing.
            Toast.makeText(activity, "No downloaded issues found on this device", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scans the same folder layout as showDeleteDialog and shows the downloaded issues row only
     * for subscribers with at least one issue. The built list is used only to test whether it is
     * empty. Any exception is printed and leaves the row as it was.
     */
    private void showOrHideDownloadedIssues() {
        try {
            if (Login.isSubscriber(getActivity())) {
                File rootFolder;
                List<DownloadIssue> listIssuePdf = new ArrayList<>();
                File f = Environment.getExternalStorageDirectory();
                rootFolder = new File(f.getAbsoluteFile() + "/" + FeedConstants.FEED_TAG_ROOT_FOLDER);
                if (rootFolder.exists()) {
                    File[] files = rootFolder.listFiles();
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            if (files[i].isDirectory()) {
                                File pdfFile = new File(files[i].toString() + "/pdfs");
                                if (pdfFile.exists() && pdfFile.isDirectory()) {
                                    DownloadIssue downloadIssue = new DownloadIssue();
                                    // The folder name is kept both as text and as a Date parsed by
                                    // Util.getDateFromString.
                                    downloadIssue.setDateString(files[i].getName());
                                    downloadIssue.setDate(Util.getDateFromString(files[i].getName()));
                                    listIssuePdf.add(downloadIssue);
                                }

                            }
                        }
                    }
                }
                // A visible row is wired to onClick again, which is harmless because onViewCreated
                // already set the same listener.
                if (!listIssuePdf.isEmpty()) {
                    _downloadedIssuesView.setVisibility(View.VISIBLE);
                    _downloadedIssuesView.setOnClickListener(this);
                } else {
                    _downloadedIssuesView.setVisibility(View.GONE);
                }
            } else {
                _downloadedIssuesView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends an action click event to the tracker, with the page name NOTIFICATION ON or
     * NOTIFICATION OFF depending on the new switch state. Errors are printed and dropped.
     */
    private void trackNavigation(boolean isChecked) {
        try {
            //create the json for tracking data
            JSONObject trackingData = new JSONObject();
            trackingData.put(AtiHandler.TreeDataKey.LEVEL2.toString(), AtiHandler.Level2.OPTIONS.toString())
                    .put(AtiHandler.TreeDataKey.CHAPTER1.toString(), "options")
                    .put(AtiHandler.OtherDataKey.CLICK.toString(), AtiHandler.ClickType.ACTION.toString())
                    .put(AtiHandler.CustomVariables.PAGE_NAME.toString(), "NOTIFICATION " + (isChecked ? "ON" : "OFF"));
            StraitsTimesApp.getTracker().configure(trackingData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the Settings page view: the tree data goes through configure, and the custom variables
     * (visitor type, free content, Lotame id, device id) go through setData.
     */
    private void trackTag() {
        try {
            //create the json for page data
            JSONObject trackingData = new JSONObject();
            trackingData.put(AtiHandler.TreeDataKey.LEVEL2.toString(), AtiHandler.Level2.SETTINGS.toString())
                    .put(AtiHandler.CustomVariables.PAGE_NAME.toString(), AtiHandler.formIndex("Settings"));

            //create the json for the custom variables
            JSONObject pageData = new JSONObject();
            pageData.put(AtiHandler.CustomVariables.PAGE_NAME.toString(), AtiHandler.formIndex("Settings"))
                    .put(AtiHandler.CustomVariables.VISITOR_CATEGORY.toString(), Login.getVisitorType(getActivity()))
                    .put(AtiHandler.CustomVariables.CONTENT_CATEGORY.toString(), AtiHandler.ContentCategory.FREE)
                    .put(AtiHandler.CustomVariables.LOTAME_ID.toString(), DMPSingleton.getInstance().getLotamePID())
                    .put(AtiHandler.CustomVariables.DEVICE_ID.toString(), Settings.Secure.getString(getActivity().getContentResolver(),
                            Settings.Secure.ANDROID_ID));
            // setData is applied before configure, so the page variables are attached when the
            // tree data is sent.
            StraitsTimesApp.getTracker().setData(pageData).configure(trackingData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the switch from the cached isGetNotificationsNew value: "1" in any case means on, any
     * other value means off, and no value defaults to on. If the state changes, the checked-change
     * listener runs and re-applies the push subscription.
     */
    private void updateNotificationToggle() {

        String value = STAppSession.getInstance(getActivity()).getCachedValue("isGetNotificationsNew", String.class);
        STAppSession.getInstance(getActivity()).getCachedList("pref_custom_push_groups",
                String.class);
        if (null != value) {
            if (value.equalsIgnoreCase("1")) {
                notificationsSwitch.setChecked(true);
            } else {
                notificationsSwitch.setChecked(false);
            }
        } else {
            notificationsSwitch.setChecked(true);
        }
    }

    /**
     * A hidden toggle. Every third tap on the support header flips cache_debug_mode between "1"
     * and "0". Example: taps one and two do nothing, and tap three with no stored value writes "1"
     * and shows "Debug mode enabled.".
     */
    public void countClick() {
        mClickCount++;
        if (mClickCount == 3) {
            mClickCount = 0;
            String debugMode = STAppSession.getInstance(getContext()).getCachedValue("cache_debug_mode",
                    String.class);
            // Only an exact "1" counts as enabled. A missing value or any other text is treated as
            // off, so the tap turns debug mode on.
            if (null != debugMode && debugMode.equals("1")) {
                STAppSession.getInstance(getContext()).cacheValue("cache_debug_mode", "0", true);
                Toast.makeText(getContext(), "Debug mode disabled.", Toast.LENGTH_SHORT).show();

            } else {
                STAppSession.getInstance(getContext()).cacheValue("cache_debug_mode", "1", true);
                Toast.makeText(getContext(), "Debug mode enabled.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handles every row that registered this fragment as its listener, keyed by view id, and opens
     * the matching screen, dialog or action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.grp_account:
                Intent intentAccount = SingleFragmentActivity.getIntentForFragment(getActivity(), SettingsAccountFragment.class.getName());
                getActivity().startActivity(intentAccount);
                break;
            case R.id.switch_notifications:

                // Mirrors the checked-change listener. A switch tap reaches both that listener and
                // this case.
                OneSignal.setSubscription(notificationsSwitch.isChecked());
                if (notificationsSwitch.isChecked()) {
                    FirebaseMessaging.getInstance().subscribeToTopic("enablePushNotifications");
                    STAppSession.getInstance(getActivity()).cacheValue("isGetNotificationsNew", "1", true);
                    enableCustomPush();
                } else {
                    STAppSession.getInstance(getActivity()).cacheValue("isGetNotificationsNew", "0", true);
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("enablePushNotifications");
                    disableCustomPush();
                }
                break;
            case R.id.grp_edit_notifications:
                editNotifications();
                break;
            case R.id.grp_subscription:
                Intent pdfIntent = new Intent(getActivity(), WebViewActivity.class);
                String android_id = Settings.Secure.getString(getActivity().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                String TRACKING_CODE = "subscribebutton-menu-aphone";
                String subcribeOnline="https://subscription.publisher.example/eshop/?r=products/newsubscriptionpackages&pcode=st&utm_campaign=st_subcription&utm_medium=referral&utm_source=app-st&utm_content=%s&deviceId=%s";
                // The two %s slots take the tracking code and then the Android device id, in that
                // order.
                String subscribeUrl = String.format(subcribeOnline, TRACKING_CODE, android_id);
                pdfIntent.putExtra("WEB_URL", subscribeUrl);
                pdfIntent.putExtra("WEB_TITLE", getString(R.string.app_title));
                startActivity(pdfIntent);
                break;
            case R.id.grp_background:
                Intent intent = SingleFragmentActivity.getIntentForFragment(getActivity(), SettingsBackgroundFragment.class.getName());
                getActivity().startActivity(intent);
                break;
            case R.id.grp_download_issues:
                loadDownloadIssuesUI();
                break;
            case R.id.grp_clear_cache:
                // The toast is shown before clearCache runs, so it appears even if clearing fails.
                Toast.makeText(getActivity(), "Clearing cache...", Toast.LENGTH_SHORT).show();
                CacheManager.getInstance(getActivity()).clearCache();
                break;
            case R.id.grp_help:
                loadHelpShift();
                break;
            case R.id.grp_terms:
                launchInWebView(getResources().getString(R.string.settings_terms).toUpperCase(),
                        "http://publisher.example/terms-and-conditions/app-for-non-ios/");
                break;
            case R.id.grp_privacy:
                launchInWebView(getResources().getString(R.string.settings_privacy).toUpperCase(),
                        "http://publisher.example/legal/privacy/");
                break;
            case R.id.grp_advertise:

                new AlertDialog.Builder(getActivity())
                        .setTitle(getString(R.string.settings_advertise))
                        .setMessage(getString(R.string.message_advertise))
                        .setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            // Ids with a listener but no case here, such as the home and offline rows, fall
            // through and do nothing.
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it. All wiring happens in onViewCreated.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the notification preference on every return to the screen, so changes made
        // elsewhere show on the switch.
        updateNotificationToggle();
    }

    @Override
    public void onStop() {
        // Saves the seek bar positions (0 to 6) before the fragment stops. The bars must have been
        // assigned in onViewCreated.
        STAppSession.getInstance(getActivity()).cacheValue("session_text_size", textSizeBar.getProgress(),true);
        STAppSession.getInstance(getActivity()).cacheValue("key_speech_rate", speechRateBar.getProgress(),true);
        super.onStop();

    }

    /**
     * Sets up the action bar, row listeners, notification switch, seek bars and version label, in
     * that order.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            //setup the appbar
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle("SETTINGS");
            }
            // Kept in a field so that showOrHideDownloadedIssues can change its visibility.
            _downloadedIssuesView = view.findViewById(R.id.grp_download_issues);
            //initialize views
            view.findViewById(R.id.grp_account).setVisibility(View.GONE);
            view.findViewById(R.id.grp_home).setOnClickListener(this);
            view.findViewById(R.id.grp_subscription).setVisibility(View.GONE);
            view.findViewById(R.id.grp_background).setOnClickListener(this);
            view.findViewById(R.id.grp_clear_cache).setOnClickListener(this);
            view.findViewById(R.id.grp_offline).setOnClickListener(this);
            // The support header counts taps toward the debug mode toggle instead of using
            // onClick.
            view.findViewById(R.id.tv_header_support).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    countClick();
                }
            });
            view.findViewById(R.id.grp_edit_notifications).setOnClickListener(this);
            view.findViewById(R.id.grp_help).setOnClickListener(this);
            view.findViewById(R.id.grp_terms).setOnClickListener(this);
            view.findViewById(R.id.grp_privacy).setOnClickListener(this);
            view.findViewById(R.id.grp_advertise).setOnClickListener(this);
            _downloadedIssuesView.setOnClickListener(this);
            // Needs _downloadedIssuesView, which is assigned above.
            showOrHideDownloadedIssues();

            notificationsSwitch = (Switch) view.findViewById(R.id.switch_notifications);
            String pushValue = STAppSession.getInstance(getActivity()).getCachedValue("enable_custom_push", String.class);
            view.findViewById(R.id.grp_edit_notifications).setVisibility(View.VISIBLE);

            // Turning notifications on subscribes OneSignal and the enablePushNotifications topic,
            // stores "1" and restores custom groups. Turning them off stores "0", unsubscribes and
            // sets the groups aside.
            notificationsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Inside the callback the switch already holds the new state, so this equals
                    // isChecked.
                    OneSignal.setSubscription(notificationsSwitch.isChecked());
                    if (isChecked) {
                        FirebaseMessaging.getInstance().subscribeToTopic("enablePushNotifications");
                        STAppSession.getInstance(getActivity()).cacheValue("isGetNotificationsNew", "1", true);
                        enableCustomPush();
                    } else {
                        STAppSession.getInstance(getActivity()).cacheValue("isGetNotificationsNew", "0", true);
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("enablePushNotifications");
                        disableCustomPush();
                    }
                }
            });
            notificationsSwitch.setOnClickListener(this);

            TypefaceHelper.applyFont(getActivity(), "CuratorHeadSTRegular.otf", new TextView[]{notificationsSwitch});

            Integer textSize = STAppSession.getInstance(getActivity()).getCachedValue("session_text_size", Integer
                    .class);
            Integer speechRate = STAppSession.getInstance(getActivity()).getCachedValue("key_speech_rate", Integer
                    .class);

            textSizeBar = (SeekBar) view.findViewById(R.id.seeker_text_size);
            speechRateBar = (SeekBar) view.findViewById(R.id.seeker_speech_rate);
            // Progress is limited to 0 to 6, which is the range that onStop caches.
            textSizeBar.setMax(6);
            // SRC_IN tints both bars: white for the progress track and the menu text colour for
            // the background.
            textSizeBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff
                    .Mode.SRC_IN);
            textSizeBar.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.nav_menu_text_color),
                    PorterDuff.Mode.SRC_IN);
            speechRateBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.white),
                    PorterDuff.Mode.SRC_IN);
            speechRateBar.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.nav_menu_text_color),
                    PorterDuff.Mode.SRC_IN);
            speechRateBar.setMax(6);

            // Without a cached value the bar keeps its layout default.
            if (null != textSize) {
                textSizeBar.setProgress(textSize);
            }
            if (null != speechRate) {
                speechRateBar.setProgress(speechRate);
            }
            TextView versionNumberTextView = (TextView) view.findViewById(R.id.tv_version_number);

            try {
                // Reads versionName from the installed package. If the package is not found, only
                // an info log is written and the label keeps its layout text.
                PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                String version = pInfo.versionName;
                versionNumberTextView.setText(version);
            } catch (PackageManager.NameNotFoundException e) {
                Log.i(TAG, "package not found, cannot retrieve app version details");
            }

        } catch (Exception ex) {
            // Any failure above, such as a missing view id, skips the rest of the setup and leaves
            // later views unconfigured.
            ex.printStackTrace();
        }
    }
}
