/*
 * Lists the devices logged in to the current account and lets the user log any of them out.
 * onCreateView loads the device list from the server, puts this device first, and passes the
 * result to the adapter through a Handler. The adapter and the fragment share the same mLogoutList
 * object, so a successful logout removes the row from that list and posts message 1 to refresh the
 * view and show a toast. The username for both requests comes from Login.getUsername, using a key
 * returned by a native library and then Base64-decoded.
 */
package com.selsadex.straitstimes.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.google.gson.Gson;
import com.selsadex.stcoresdk.STFoundationKitManager;
import com.selsadex.stcoresdk.listener.ILoginCallback;
import com.selsadex.stcoresdk.network.NetworkResponseRequest;
import com.selsadex.stcoresdk.parsingmodel.CheckDevices;
import com.selsadex.stcoresdk.parsingmodel.Devices;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.BaseFragment;
import com.selsadex.straitstimes.ldap.ILdapLogoutListner;
import com.selsadex.straitstimes.ldap.LdapLoginController;
import com.selsadex.straitstimes.util.AtiHandler;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.custom.util.Login;
import com.selsadex.straitstimes.views.custom.util.TypefaceHelper;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RemoteLogoutFragment extends BaseFragment {

    private RecyclerView _mRecyclerView;
    private RemoteLogoutRecyclerViewAdapter mLogoutAdapter;
    private List<Devices> mLogoutList = new ArrayList<>();
    View _toolbarView, _progressBar, _toolbarTitleLayout;
    STTextView _toolbarTitleText;
    String _currentDeviceId;
    private final String TAG = RemoteLogoutFragment.class.getSimpleName();

    static {
        // Loads the native library that provides getCredentialsKey, before any instance can call
        // it.
        System.loadLibrary("keys");
    }

    public native String getCredentialsKey();

    String decryptKey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_remote_logout, container, false);
        _toolbarView = rootView.findViewById(R.id.toolbar);
        _mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rvLogoutList);
        _progressBar = rootView.findViewById(R.id.progress_remote_logout);

        // toolbar title

        _toolbarTitleLayout = rootView.findViewById(R.id.title_layout);
        _toolbarTitleText = (STTextView) rootView.findViewById(R.id.tv_title);
        _toolbarTitleText.setText(getResources().getString(R.string.logged_in_devices));


        // The decoded key is kept for the username lookups both here and in each row's logout
        // click.
        decryptKey = new String(android.util.Base64
                .decode(getCredentialsKey(), Base64.DEFAULT));

        TypefaceHelper.applyFont(getActivity(), "CuratorHeadSTRegular.otf", new TextView[]{_toolbarTitleText});


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        _mRecyclerView.setLayoutManager(layoutManager);
        // Concatenating with an empty string means the id is never a null reference, so the equals
        // and equalsIgnoreCase calls against it do not throw.
        _currentDeviceId = "" + Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);


        _progressBar.setVisibility(View.VISIBLE);

        _toolbarTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mLogoutAdapter = new RemoteLogoutRecyclerViewAdapter(getActivity(), mLogoutList);
        _mRecyclerView.setAdapter(mLogoutAdapter);

        try {
            // Created on the thread running onCreateView, so messages sent from the network
            // callbacks are handled there. Message 0 means the list is loaded, and message 1 means
            // a logout succeeded. Any other value shows a failure toast.
            _handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 0) {
                        mLogoutAdapter.setList(mLogoutList);
                    } else if (msg.what == 1) {
                        Toast.makeText(getActivity(), "Logout successful", Toast.LENGTH_SHORT).show();
                        mLogoutAdapter.updateList(mLogoutList);
                    } else {
                        Toast.makeText(getActivity(), "Logout failed", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("username", Login.getUsername(getActivity(), decryptKey));
            String url = String.format("https://pdf.paper.example/mobileapi/api/device/checkdevice?token=%s", Util.getToken());
            STFoundationKitManager.getInstance(getActivity()).checkDevices(url, params, new ILoginCallback() {
                @Override
                public void onSuccess(NetworkResponse response) {
                    try {
                        // Any parse error or null field is caught below, which leaves the spinner
                        // visible and the list unchanged.
                        CheckDevices checkDevices = new Gson().fromJson(NetworkResponseRequest.parseToString(response), CheckDevices.class);
                        if (checkDevices != null) {
                            List<Devices> devicesList = checkDevices.getDevicesList();
                            if (devicesList != null && devicesList.size() > 0) {
                                mLogoutList.clear();
                                // Moves this device to the top. For example, if the server returns
                                // [A, B, C] and B has the current id, the list becomes [B, A, C].
                                // The break is needed because removing an element during a
                                // for-each loop would throw on the next iteration.
                                for (Devices devices : devicesList) {
                                    if (devices.getDeviceId().equals(_currentDeviceId)) {
                                        mLogoutList.add(devices);
                                        devicesList.remove(devices);
                                        break;
                                    }
                                }
                                mLogoutList.addAll(devicesList);
                                _handler.sendEmptyMessage(0);
                                // The spinner is hidden only when at least one device came back.
                                _progressBar.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(NetworkResponse response) {
                    _progressBar.setVisibility(View.GONE);
                    Toast.makeText(_progressBar.getContext(), "Unable to load the logged in devices", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * The position is the one captured when the row was bound, and it is used to remove the row
     * from the shared list once the server confirms the logout.
     */
    private void logoutDevice(String userName, final String deviceId, final int position) {
        LdapLoginController.getInstance().sphLogout(userName, deviceId, new ILdapLogoutListner() {
            @Override
            public void success() {
                //if the logged out device is the same device the user is CURRENTLY using, remove all login info.
                String currentDeviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                // Logging out this device also clears the stored login state, so the app is signed
                // out locally as well as on the server.
                if (deviceId.equals(currentDeviceId)) {
                    Login.removeLoginInfo(getActivity());
                    Login.removeLoggedIn(getActivity());
                }
                mLogoutList.remove(position);
                _handler.sendEmptyMessage(1);
                // Runs after every successful logout, whichever device it was for.
                AtiHandler.clearUserSession();
            }

            @Override
            public void failure() {

            }
        });
    }

    Handler _handler;

    public class RemoteLogoutRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Starts as its own empty list but is replaced by the fragment's list in the constructor,
         * so removals there show up here after notifyDataSetChanged.
         */
        private List<Devices> mLogoutList = new ArrayList<>();
        private Context mContext;

        public RemoteLogoutRecyclerViewAdapter(Context context, List<Devices> temperature) {
            this.mContext = context;
            this.mLogoutList = temperature;
        }

        /**
         * Builds a label from its parts, then encodes each space as %20. For example, a null name
         * with os "iOS" and type "smartphone" gives "iPhone", and os "Android" with type "tablet"
         * gives "Android tablet", returned as "Android%20tablet". For iOS, any type other than
         * smartphone gives "iPad".
         */
        private String getDeviceInfo(String userName, String os, String deviceType) {
            String deviceInfo = "";
            if (userName != null)
                deviceInfo = deviceInfo + userName + "'s ";

            if (os != null) {
                if (os.equalsIgnoreCase("iOS")) {
                    if (deviceType != null && deviceType.equalsIgnoreCase("smartphone"))
                        deviceInfo = deviceInfo + "iPhone";
                    else
                        deviceInfo = deviceInfo + "iPad";
                } else {
                    deviceInfo = deviceInfo + os + " ";
                    if (deviceType != null)
                        deviceInfo = deviceInfo + deviceType;
                }
            }
            deviceInfo = deviceInfo.replace(" ", "%20");
            return deviceInfo;
        }


        @Override
        public int getItemCount() {
            if (mLogoutList == null)
                return 0;
            return mLogoutList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            final Devices logoutModel = mLogoutList.get(position);

            RemoteLogoutViewHolder logoutHolder = (RemoteLogoutViewHolder) holder;
            logoutHolder.textDeviceName.setText(logoutModel.getDeviceName());
            // The row for this device says "Current Device" instead of its stored name. The ids
            // are compared ignoring case.
            if (_currentDeviceId != null && logoutModel.getDeviceId().equalsIgnoreCase(_currentDeviceId)) {
                logoutHolder.textDeviceName.setText("Current Device");
            } else {
                logoutHolder.textDeviceName.setText(logoutModel.getDeviceName());
            }
            logoutHolder.logoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline taps only show a toast, and no request is sent.
                    if (Util.isNetworkAvailable(getActivity())) {
                        logoutDevice(Login.getUsername(getActivity(), decryptKey), logoutModel.getDeviceId(), position);
                    } else {
                        Toast.makeText(getActivity(), "No internet connection detected.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.remote_logout_list_item, parent, false);
            return new RemoteLogoutViewHolder(itemView);
        }

        /**
         * A null list is ignored, so the current rows stay on screen.
         */
        public void setList(List<Devices> lists) {
            if (lists != null) {
                this.mLogoutList = lists;
                notifyDataSetChanged();
            }
        }

        /**
         * Also ignores null. Otherwise it replaces the list and redraws every row.
         */
        public void updateList(List<Devices> lists) {
            if (lists != null) {
                if (mLogoutList == null)
                    mLogoutList = new ArrayList<>();
                this.mLogoutList = lists;
                notifyDataSetChanged();
            }
        }

        class RemoteLogoutViewHolder extends RecyclerView.ViewHolder {
            STTextView textDeviceName;
            View logoutView;

            public RemoteLogoutViewHolder(View itemView) {
                super(itemView);
                textDeviceName = (STTextView) itemView.findViewById(R.id.textDeviceName);
                logoutView = itemView.findViewById(R.id.logoutView);

            }
        }
    }


}
