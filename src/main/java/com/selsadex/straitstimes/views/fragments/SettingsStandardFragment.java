/*
 * Builds the settings screen from an XML preference resource and wires each entry to its action.
 * It covers a deletion dialog for downloaded issues behind a storage permission check, and a push
 * switch that caches the choice and sets the OneSignal subscription. It hides the
 * logged-in-devices entry when no username is stored and stores the text size slider value in the
 * session. It also installs Helpshift and shows its FAQs, and puts the package version name in a
 * title. The static showDeleteDialog scans external storage for issue folders holding a "pdfs"
 * subfolder, labels them by date, and passes the checked ones to the recursive deleteDirectory.
 */
package com.selsadex.straitstimes.views.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.helpshift.Helpshift;
import com.onesignal.OneSignal;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.pdfdownload_st.testjson.FeedConstants;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.SingleFragmentActivity;
import com.selsadex.straitstimes.views.custom.util.Login;
import com.selsadex.straitstimes.views.custom.util.SeekBarPreference;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SettingsStandardFragment extends PreferenceFragment  implements ActivityCompat.OnRequestPermissionsResultCallback {

    private final String TAG = SettingsStandardFragment.class.getSimpleName();
    public static final String KEY_GCM_USER_PREFERENCE = "key_gcm_user_preference";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting_preferences);

        PreferenceCategory cat = (PreferenceCategory) findPreference("preferences_category");

        PreferenceScreen removeDialog = (PreferenceScreen) findPreference("downloaded_issues");

        // Returning false leaves the click unconsumed, so the preference's default click handling
        // still runs.
        removeDialog.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(
                    Preference preference) {
                // Without read permission, a click only requests it; the dialog is shown only on a
                // click where the permission is already held.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            180);
                }else{
                    showDeleteDialog(getActivity());
                }
                return false;
            }

        });

        /**
         * Pref for push notification
         */
        SwitchPreference pushNotificationPref= (SwitchPreference) findPreference("push_notification");
        if (pushNotificationPref != null){
            pushNotificationPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // SwitchPreference passes its new state as a Boolean; returning true lets the
                    // switch persist that state after the value is cached.
                    Boolean isPushTurnedOn = (Boolean) newValue;
                    Log.d(TAG, "Push="+isPushTurnedOn);
                    STAppSession.getInstance(getActivity()).cacheValue(KEY_GCM_USER_PREFERENCE, isPushTurnedOn, true);
                    if (isPushTurnedOn){
                        //Subscribe push when alert changed.
                        OneSignal.setSubscription(true);
                    }else {
                        //UnSubscribe push when alert changed.
                        OneSignal.setSubscription(false);
                    }
                    return true;
                }
            });
        }

        /**
         * Pref for logged in devices
         */
        PreferenceScreen pref_logged_in_devices = (PreferenceScreen)findPreference("logged_in_devices");
        String username = Login.getUsername(getActivity());
        // With no stored username the row is removed from the category; the listener below is
        // still attached to the detached preference.
        if(username==null){
            cat.removePreference(pref_logged_in_devices);
        }
        pref_logged_in_devices.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = SingleFragmentActivity.getIntentForFragment(getActivity(), RemoteLogoutFragment.class.getName());
                getActivity().startActivity(intent);
                return false;
            }
        });

        final SeekBarPreference seekBarPreference = (SeekBarPreference) findPreference("pref_textsize");
        seekBarPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Falls back to 1 when no size has been cached, so the slider opens at that
                // position on first use.
                int currentTextSize = STAppSession.getInstance(getActivity()).getCachedValue("session_text_size", Integer.class) == null ? 1 : STAppSession.getInstance(getActivity()).getCachedValue("session_text_size", Integer.class);
                seekBarPreference.setProgress(currentTextSize);
                return false;
            }
        });

        seekBarPreference.setOnPreferenceDialogClickListener(new SeekBarPreference.OnPreferenceDialogClickListener() {
            @Override
            public void OnClick(DialogInterface dialog, int which) {
                // only the positive button stores the chosen size
                if (which == -1) {
                    int progressText = seekBarPreference.getSeekBarProgress();
                    STAppSession.getInstance(getActivity()).cacheValue("session_text_size", progressText, true);
                }
            }

        });

        PreferenceScreen pref_helpshift = (PreferenceScreen) findPreference("pref_helpshift");

        pref_helpshift.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                // Helpshift is installed on every click, just before the FAQs are shown.
                // The served Helpshift SDK reports a failed install as a checked exception.
                try {
                    // Install runs on every click, right before the FAQs are shown.
                    Helpshift.install(getActivity().getApplication(), "YOUR_HELPSHIFT_API_KEY", "YOUR_HELPSHIFT_DOMAIN",
                            "YOUR_HELPSHIFT_APP_ID");
                } catch (com.helpshift.exceptions.InstallException e) {
                    e.printStackTrace();
                }
                Helpshift.showFAQs(getActivity());
                return false;
            }

        });
        // Any failure here leaves the version title as defined in the XML, since the catch is
        // empty.
        try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info;
            info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            String version = info.versionName;
            PreferenceScreen prefVersion = (PreferenceScreen) findPreference("pref_version");
            prefVersion.setTitle("Version " + version);
        } catch (Exception e) {
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    /**
     * Divides by scaledDensity and truncates toward zero: 43 px at a scaled density of 3.0 gives
     * 14.33, returned as 14.
     */
    public int pixelsToSp(final float px) {
        return (int) (px / this.getActivity().getResources().getDisplayMetrics().scaledDensity);
    }

    public static void showDeleteDialog(Activity activity) {
        // The issue root is the external storage directory plus FEED_TAG_ROOT_FOLDER; if it is
        // missing, only the toast in the outer else is shown.
        File rootFolder = new File
                (Environment.getExternalStorageDirectory().getAbsoluteFile()+"/"+FeedConstants.FEED_TAG_ROOT_FOLDER);
        if (rootFolder.exists()) {
            File[] folders = rootFolder.listFiles();
            // listFiles returns null when the folder cannot be listed, which is treated like an
            // empty folder.
            if (folders == null) {
                folders = new File[0];
            }
            final ArrayList<CharSequence> folder = new ArrayList<CharSequence>();
            for (int i = 0; i < folders.length; i++) {

                // Only subfolders that contain a "pdfs" directory count as issues; their full
                // paths are kept so that list position i matches dialog item i.
                if (folders[i].isDirectory()) {
                    //check if it has pdf folder inside
                    File pdfFolder = new File(folders[i].toString()+"/pdfs");
                    if (pdfFolder.exists() && pdfFolder.isDirectory()){
                        folder.add(folders[i].toString());
                    }
                }


            }

            CharSequence[] items = new CharSequence[folder.size()];

            for(int i = 0 ; i< folder.size()  ; i++){
                String folderName = folder.get(i).toString();
                // Keeps only the last path segment as the label.
                folderName = folderName.substring(folderName.lastIndexOf('/')+1, folderName.length());

                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                SimpleDateFormat sdf_dateno = new SimpleDateFormat("dd-MM-yyyy");
                Date date = null;
                try {
                    // A name like "20190315" becomes "15-03-2019"; if parsing fails the raw folder
                    // name is shown unchanged.
                    date = sdf.parse(folderName);
                    folderName= sdf_dateno.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                items[i] = folderName;
            }

            if(items.length>0){
                // Holds positions of checked dialog items; unchecking removes the stored position
                // by its index in this list.
                final ArrayList<Integer> selectedItems = new ArrayList<Integer>();
                // A finishing or null activity gets no dialog and no toast.
                if(activity!=null && !activity.isFinishing()) {
                    new AlertDialog.Builder(activity)
                            .setTitle("Delete PDF")
                            .setMultiChoiceItems(items, null, new DialogInterface.OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                    if(isChecked) {
                                        selectedItems.add(which);
                                    } else {
                                        int index = selectedItems.indexOf(which);
                                        selectedItems.remove(index);
                                    }
                                }
                            }).setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Each checked position is mapped back to its full path in folder
                            // before deletion, and the deletion results are ignored.
                            for(int i = 0 ; i < selectedItems.size() ; i++){
                                Log.d("selected folder",folder.get(selectedItems.get(i)).toString());
                                File dir = new File(folder.get(selectedItems.get(i)).toString());
                                if(dir.exists() && dir.isDirectory())
                                    deleteDirectory(dir);
                            }
                        }
                    })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create()
                            .show();
                }
            }else{
                Toast.makeText(activity, "No downloaded issues found on this device" ,
                        Toast.LENGTH_SHORT).show();
            }
        }
        else{
            Toast.makeText(activity, "No downloaded issues found on this device" ,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes depth-first because File.delete cannot remove a non-empty directory, ignoring each
     * child's delete result. Only the final delete of the directory itself decides the return
     * value, and when listFiles returns null the method returns true without deleting anything.
     */
    public static boolean deleteDirectory(File directory) {
        if (directory.exists()) {
            File[] files = directory.listFiles();
            if (null == files) {
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        // For a directory that does not exist, delete returns false.
        return (directory.delete());
    }

}
