/*
 * Shows a settings list of push-notification groups, each with a toggle that subscribes the device
 * to, or unsubscribes it from, Firebase Cloud Messaging topics. It also keeps the chosen groups in
 * the session cache. onCreateView loads three cached values: the available groups
 * ("custom_push_groups"), the chosen groups ("pref_custom_push_groups") and the
 * "isGetNotificationsNew" flag, and seeds the chosen list when it is missing. The inner adapter
 * reads and writes the fragment's two list fields directly. Each toggle change reloads the chosen
 * list from the cache, updates topics, and writes the list and flag back.
 */
package com.selsadex.straitstimes.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.google.firebase.messaging.FirebaseMessaging;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.BaseFragment;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.dmp.DMPSingleton;
import com.selsadex.straitstimes.util.AtiHandler;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.custom.util.Login;
import com.selsadex.straitstimes.views.custom.util.TypefaceHelper;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SettingsEditNotificationsFragment extends BaseFragment {
    View _toolbarView, _toolbarTitleLayout;
    STTextView _toolbarTitleText;
    private RecyclerView _mRecyclerView;
    private EditNotificationRecyclerViewAdapter mEditNotificationAdapter;
    Handler _handler;
    View _progressBar;
    String notificationPref;
    private List<String> customPushList = new ArrayList<>();
    File mPdfRootFolder;
    private List<String> prefCustomPushList = new ArrayList<>();
    private final  String TAG = SettingsEditNotificationsFragment.class.getSimpleName();

    /**
     * Configures the tracker for an action click under the settings level, with the page name
     * suffixed by the toggle state: pageName "x" with isOn true becomes "x_on". Any exception is
     * only printed.
     */
    private void trackClick(String pageName,final boolean isOn) {
        try {
            JSONObject treeDataObject = new JSONObject();
            treeDataObject.put(AtiHandler.TreeDataKey.LEVEL2.toString(), AtiHandler.Level2.SETTINGS.toString())
                    .put(AtiHandler.OtherDataKey.CLICK.toString(), AtiHandler.ClickType.ACTION.toString())
                    .put(AtiHandler.CustomVariables.PAGE_NAME.toString(), pageName+(isOn?"_on":"_off"));

            StraitsTimesApp.getTracker().configure(treeDataObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds two JSON objects for the edit-notification page: tree data with level and indexed
     * page name, and custom data with visitor type, free content category, DMP id and the device's
     * ANDROID_ID. setData runs before configure on the same tracker. getActivity is dereferenced,
     * so the fragment must be attached; failures are only printed.
     */
    private void trackTag() {
        try {
            JSONObject treeDataObject = new JSONObject();
            treeDataObject.put(AtiHandler.TreeDataKey.LEVEL2.toString(), AtiHandler.Level2.SETTINGS.toString())
                    .put(AtiHandler.CustomVariables.PAGE_NAME.toString(), AtiHandler.formIndex("Edit_Notification"));

            JSONObject dataObject = new JSONObject();
            dataObject.put(AtiHandler.CustomVariables.PAGE_NAME.toString(), AtiHandler.formIndex("Edit_Notification"))
                    .put(AtiHandler.CustomVariables.VISITOR_CATEGORY.toString(), Login.getVisitorType(getActivity()))
                    .put(AtiHandler.CustomVariables.CONTENT_CATEGORY.toString(), AtiHandler.ContentCategory.FREE)
                    .put(AtiHandler.CustomVariables.LOTAME_ID.toString(), DMPSingleton.getInstance().getLotamePID())
                    .put(AtiHandler.CustomVariables.DEVICE_ID.toString(),
                            Settings.Secure.getString(getActivity().getContentResolver(),
                                    Settings.Secure.ANDROID_ID));
            StraitsTimesApp.getTracker().setData(dataObject).configure(treeDataObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remote_logout, container, false);

        _toolbarView = view.findViewById(R.id.toolbar);

        _mRecyclerView = (RecyclerView) view.findViewById(R.id.rvLogoutList);
        _progressBar = view.findViewById(R.id.progress_remote_logout);

        _toolbarTitleLayout = view.findViewById(R.id.title_layout);
        _toolbarTitleText = (STTextView) view.findViewById(R.id.tv_title);
        _toolbarTitleText.setText(getResources().getString(R.string.settings_notifications_edit));
        TypefaceHelper.applyFont(getActivity(), "CuratorHeadSTRegular.otf", _toolbarTitleText);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        _mRecyclerView.setLayoutManager(llm);
        _progressBar.setVisibility(View.VISIBLE);

        // Tapping the title area finishes the whole hosting activity instead of popping a
        // fragment.
        _toolbarTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // getCachedList can yield null here; getItemCount treats a null group list as zero rows.
        customPushList = STAppSession.getInstance(getActivity()).getCachedList("custom_push_groups", String.class);
        Log.d(TAG, "customPushList=" + customPushList);

        prefCustomPushList = STAppSession.getInstance(getActivity()).getCachedList("pref_custom_push_groups", String.class);
        Log.d(TAG, "prefCustomPushList=" + prefCustomPushList);

        notificationPref = (String) STAppSession.getInstance(getActivity()).getCachedValue("isGetNotificationsNew", String.class);
        // Seeds the chosen list only when none was cached yet and groups are known. If the flag is
        // "1", every group is copied; otherwise the list stays empty. For example, groups [A, B]
        // with flag "1" give [A, B], while flag "0" or no flag gives []. The seed is cached at
        // once, so the reload in the toggle listener finds a list.
        if(prefCustomPushList==null && customPushList!=null) {
            prefCustomPushList = new ArrayList<>();
            if(notificationPref!=null && notificationPref.equals("1")) {
                for (String customPush : customPushList) {
                    prefCustomPushList.add(customPush);
                }
            }
            STAppSession.getInstance(getContext()).cacheValue("pref_custom_push_groups", prefCustomPushList, true);
        }
        // Created after both lists are loaded, because binding reads the fragment fields directly
        // rather than copies passed in.
        mEditNotificationAdapter = new EditNotificationRecyclerViewAdapter(getActivity());
        _mRecyclerView.setAdapter(mEditNotificationAdapter);

        return view;
    }

    /**
     * One row per entry of customPushList; adapter positions index straight into that list.
     */
    public class EditNotificationRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;

        public EditNotificationRecyclerViewAdapter(Context context) {
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.edit_notification_item, parent, false);
            return new EditNotificationHolder(v);
        }

        /**
         * Creates the list if it is null and appends only absent names, so repeated toggles never
         * store duplicates. The whole list is then written back to the session cache each time.
         */
        void addCustomPushPref(String customPush) {
            if (prefCustomPushList == null) {
                prefCustomPushList = new ArrayList<>();
            }

            if (prefCustomPushList != null && !prefCustomPushList.contains(customPush)) {
                prefCustomPushList.add(customPush);
            }
            STAppSession.getInstance(getActivity()).cacheValue("pref_custom_push_groups", prefCustomPushList, true);
        }

        /**
         * Removes entries equal to the name, then caches the list. An empty result also sets the
         * flag to "0", so the flag reflects whether any group is still chosen.
         */
        void removeCustomPushPref(String customPush) {
            for(int i=0;i<prefCustomPushList.size();i++) {
                if(prefCustomPushList.get(i).equals(customPush)) {
                    prefCustomPushList.remove(i);
                }
            }
            STAppSession.getInstance(getActivity()).cacheValue("pref_custom_push_groups", prefCustomPushList, true);

            if(prefCustomPushList!=null && prefCustomPushList.size()==0) {
                STAppSession.getInstance(getActivity()).cacheValue("isGetNotificationsNew", "0", true);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            // Rows exist only when getItemCount is above zero, so this guard mainly protects
            // against an empty but non-null list.
            if(!customPushList.isEmpty() ) {
                final EditNotificationHolder editNotificationHolder =  (EditNotificationHolder) holder;
                editNotificationHolder.textSection.setText(customPushList.get(position));
                // detach the recycled holder's previous listener so setChecked doesn't fire it
                editNotificationHolder.toggleButton.setOnCheckedChangeListener(null);
                // The toggle is off only when a chosen list exists and lacks this group. A null
                // chosen list shows every toggle as on.
                if (prefCustomPushList != null && !prefCustomPushList.contains(customPushList.get(position))) {
                    editNotificationHolder.toggleButton.setChecked(false);
                } else {
                    editNotificationHolder.toggleButton.setChecked(true);
                }
                // The listener captures the bind-time position and uses it to look up the group
                // name on each change.
                editNotificationHolder.toggleButton.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        try {
                            // Reloads the chosen list from the cache so the shared field matches
                            // persisted state before adding or removing. The reload may return
                            // null, which addCustomPushPref handles by creating a new list.
                            prefCustomPushList = STAppSession.getInstance(getActivity()).getCachedList("pref_custom_push_groups", String.class);
                            // Group names match case-insensitively. SINGAPORE maps to the topics
                            // singapore and politics, LIFESTYLE to lifestyle and food, and any
                            // other group to the string from Util.formatCustomPushTitle. The
                            // unchecked branch undoes exactly the same topics.
                            if(isChecked){
                                //subscribe for fcm
                                if(customPushList.get(position).equalsIgnoreCase("SINGAPORE")) {
                                    FirebaseMessaging.getInstance().subscribeToTopic("singapore");
                                    FirebaseMessaging.getInstance().subscribeToTopic("politics");
                                } else if(customPushList.get(position).equalsIgnoreCase("LIFESTYLE")) {
                                    FirebaseMessaging.getInstance().subscribeToTopic("lifestyle");
                                    FirebaseMessaging.getInstance().subscribeToTopic("food");
                                } else {
                                    FirebaseMessaging.getInstance().subscribeToTopic ( Util.formatCustomPushTitle(customPushList.get(position)) );
                                }

                                //add customPush to pref
                                addCustomPushPref(customPushList.get(position));
                                // The flag is re-read after adding. If it was absent or "0",
                                // turning on this group rewrites the list and sets the flag to
                                // "1".
                                notificationPref = (String) STAppSession.getInstance(getActivity()).getCachedValue("isGetNotificationsNew", String.class);
                                if(notificationPref==null || notificationPref.equals("0")) {
                                    STAppSession.getInstance(getContext()).cacheValue("pref_custom_push_groups", prefCustomPushList, true);
                                    STAppSession.getInstance(getActivity()).cacheValue("isGetNotificationsNew", "1", true);
                                }
                            } else {
                                //unsubscribe from fcm
                                if(customPushList.get(position).equalsIgnoreCase("SINGAPORE")) {
                                    FirebaseMessaging.getInstance().unsubscribeFromTopic("singapore");
                                    FirebaseMessaging.getInstance().unsubscribeFromTopic("politics");
                                } else if(customPushList.get(position).equalsIgnoreCase("LIFESTYLE")) {
                                    FirebaseMessaging.getInstance().unsubscribeFromTopic("lifestyle");
                                    FirebaseMessaging.getInstance().unsubscribeFromTopic("food");
                                } else {
                                    FirebaseMessaging.getInstance().unsubscribeFromTopic ( Util.formatCustomPushTitle(customPushList.get(position)) );
                                }

                                //remove customPush Pref
                                removeCustomPushPref(customPushList.get(position));
                            }
                        } catch (Exception e) {
                            // Any failure, whether from the cache, messaging or a null list during
                            // removal, is only printed. The toggle keeps its new visual state.
                            e.printStackTrace();
                        }
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            // Null-safe count: no cached group list means an empty screen rather than a crash.
            return customPushList == null? 0: customPushList.size();
        }

       /**
        * Holds the row's label and toggle so binding does not repeat the view lookups.
        */
       class EditNotificationHolder extends RecyclerView.ViewHolder {

            STTextView textSection;
            ToggleButton toggleButton;

            public EditNotificationHolder(View itemView) {
                super(itemView);
                textSection = (STTextView) itemView.findViewById(R.id.textDeviceName);
                toggleButton = (ToggleButton) itemView.findViewById(R.id.toggleButton);
            }
        }
    }
}
