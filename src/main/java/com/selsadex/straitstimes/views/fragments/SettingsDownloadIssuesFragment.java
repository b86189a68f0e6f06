/*
 * Lists the issue folders found under a root folder on external storage and lets the user delete
 * them one at a time. onCreateView scans the root for subfolders that hold a pdfs folder, turns
 * each into a DownloadIssue, sorts the list newest first and hands it to an inner adapter, which
 * shares the fragment's list field instead of keeping its own. A row's delete tap removes the
 * folder with deleteDirectory, drops the entry from the shared list and posts a message to a
 * Handler, which shows the result toast and refreshes the rows. The screen reuses the remote
 * logout layouts, so the device-name text shows the issue date and the logout view acts as the
 * delete button.
 */
package com.selsadex.straitstimes.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selsadex.pdfdownload_st.testjson.FeedConstants;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.BaseFragment;
import com.selsadex.straitstimes.model.DownloadIssue;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.custom.util.TypefaceHelper;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SettingsDownloadIssuesFragment extends BaseFragment {

    /**
     * Shared by the fragment and the adapter: the adapter's constructor, setList and updateList
     * all assign this same field, and delete clicks remove from it.
     */
    private List<DownloadIssue> mDownloadIssuesList = new ArrayList<DownloadIssue>();
    private DownloadIssuesRecyclerViewAdapter mDownloadIssuesAdapter;
    private final String TAG = SettingsDownloadIssuesFragment.class.getSimpleName();

    View _toolbarView;
    private RecyclerView _mRecyclerView;
    STTextView _toolbarTitleText;
    View _toolbarTitleLayout;
    View _progressBar;


    Handler _handler;
    /**
     * Root of the scanned issue folders; the delete click rebuilds each row's folder path from
     * this and the row's date string.
     */
    File mPdfRootFolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remote_logout, container, false);
        _toolbarView = view.findViewById(R.id.toolbar);
        _mRecyclerView = (RecyclerView) view.findViewById(R.id.rvLogoutList);
        _progressBar = (View) view.findViewById(R.id.progress_remote_logout);
        _toolbarTitleLayout = view.findViewById(R.id.title_layout);
        _toolbarTitleText = (STTextView) view.findViewById(R.id.tv_title);
        _toolbarTitleText.setText(getResources().getString(R.string.downloaded_issues));

        TypefaceHelper.applyFont(getActivity(), "CuratorHeadSTRegular.otf", new TextView[]{_toolbarTitleText});

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        _mRecyclerView.setLayoutManager(linearLayoutManager);
        _progressBar.setVisibility(View.VISIBLE);

        _toolbarTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Built from the external storage root plus the feed root folder name; if it is missing or
        // cannot be listed, the list stays empty and the adapter shows no rows.
        File sdcardRoot = Environment.getExternalStorageDirectory();
        mPdfRootFolder = new File(sdcardRoot.getAbsoluteFile()+"/"+ FeedConstants.FEED_TAG_ROOT_FOLDER);

        if(mPdfRootFolder.exists()){
            File[] fileslist = mPdfRootFolder.listFiles();

            if(fileslist != null) {
                // Each subfolder name is taken as an issue's date string; a subfolder counts only
                // if it holds a pdfs directory, and loose files or folders without one are
                // skipped.
                for (int i = 0; i < fileslist.length; i++) {
                    if (fileslist[i].isDirectory()) {
                        File pdfFile = new File(fileslist[i].toString() + "/pdfs");
                        if (pdfFile.exists() && pdfFile.isDirectory()) {
                            DownloadIssue issue = new DownloadIssue();
                            issue.setDateString(fileslist[i].getName());
                            // The parsed date drives sorting, while the folder name is kept for
                            // display and for rebuilding the path on delete; the comparator below
                            // accepts a null date.
                            issue.setDate(Util.getDateFromString(fileslist[i].getName()));
                            mDownloadIssuesList.add(issue);
                        }
                    }
                }
            }
        }

        Log.d(TAG,"Before sort="+mDownloadIssuesList);
        if(!mDownloadIssuesList.isEmpty()) {
            // Newest issue first
            Collections.sort(mDownloadIssuesList, new Comparator<DownloadIssue>() {
                @Override
                public int compare(final DownloadIssue object1, final DownloadIssue object2) {
                    // Entries without a date sort after dated ones. Collections.sort is stable, so
                    // undated entries keep their listing order relative to each other.
                    if(object2.getDate() != null && object1.getDate() != null){
                        // Reversed arguments give descending order: when object1 is dated later
                        // than object2 this returns a negative value, so object1 comes first.
                        return object2.getDate().compareTo(object1.getDate());
                    }
                    if(object1.getDate() != null){
                        return -1;
                    }
                    if(object2.getDate() != null){
                        return 1;
                    }
                    return 0;
                }
            });
        }
        Log.d(TAG,"After sort="+mDownloadIssuesList);
        mDownloadIssuesAdapter = new DownloadIssuesRecyclerViewAdapter(getActivity(),mDownloadIssuesList);
        _mRecyclerView.setAdapter(mDownloadIssuesAdapter);

        // new Handler() binds to the calling thread's Looper and throws if that thread has none;
        // onCreateView runs on the main thread, so messages are handled there and may touch views.
        try{
            // Messages: what 0 refreshes the rows, what 1 shows a success toast and refreshes, and
            // any other value shows a failure toast. Only 1 and 2 are sent from the delete click.
            _handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    if(msg.what == 0){
                        mDownloadIssuesAdapter.setList(mDownloadIssuesList);
                    }else if(msg.what == 1){
                        Toast.makeText(getActivity(),"Delete successful", Toast.LENGTH_SHORT).show();
                        mDownloadIssuesAdapter.updateList(mDownloadIssuesList);
                    }else{
                        Toast.makeText(getActivity(),"Delete failed", Toast.LENGTH_SHORT).show();
                    }
                }
            };

        }catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Deletes children depth first and ignores their separate results; only the final delete of
     * path decides the return value, and that fails while any child remains, so a failed child
     * delete shows up as false. A path that does not exist returns the result of delete on it,
     * which is false, and if listFiles gives null, true is returned without deleting path.
     */
    public static boolean deleteDirectory(File path) {
        if( path.exists() ) {
            File[] files = path.listFiles();
            if (files == null) {
                return true;
            }
            for(int i=0; i<files.length; i++) {
                if(files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                }
                else {
                    files[i].delete();
                }
            }
        }
        return(path.delete());
    }

    public class DownloadIssuesRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;

        class RemoteLogoutViewHolder extends RecyclerView.ViewHolder {

            STTextView textDeviceName;
            View logoutView;

            public RemoteLogoutViewHolder(View itemView) {
                super(itemView);

                textDeviceName = (STTextView) itemView.findViewById(R.id.textDeviceName);
                logoutView = (View) itemView.findViewById(R.id.logoutView);

            }
        }

        /**
         * Assigns the fragment's list field rather than a field of its own, so the adapter and the
         * fragment read the same list.
         */
        public DownloadIssuesRecyclerViewAdapter(Context context, List<DownloadIssue> list) {
            mContext = context;
            mDownloadIssuesList = list;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).
                    inflate(R.layout.remote_logout_list_item, parent, false);
            RecyclerView.ViewHolder holder = new RemoteLogoutViewHolder(v);
            return holder;
        }

        /**
         * Replaces the shared list and redraws every row, the same as updateList; a null list is
         * ignored and the current rows stay.
         */
        public void setList(List<DownloadIssue> list){
            if(list != null){
                mDownloadIssuesList = list;
                Log.d("RecyclerViewAdapter","notifyDataSetChanged()");
                notifyDataSetChanged();
            }
        }

        public void updateList(List<DownloadIssue> list){
            if(list != null){
                mDownloadIssuesList = list;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
           return mDownloadIssuesList == null ? 0 : mDownloadIssuesList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

            // position is captured when the row is bound; after a delete, the refresh rebinds
            // every row, so the remaining rows' listeners get their new positions.
            final DownloadIssue issue = mDownloadIssuesList.get(position);
            final RemoteLogoutViewHolder vh = (RemoteLogoutViewHolder) viewHolder;

            vh.textDeviceName.setText(Util.getDownloadIssuesDate(issue.getDateString()));

            vh.logoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The folder name is read again from the list at click time and joined to the
                    // root with FeedConstants.SEPARATOR.
                    String path = mPdfRootFolder+ FeedConstants.SEPARATOR+mDownloadIssuesList.get(position).getDateString();
                    Log.d(TAG,"Click:"+path);
                    File mPdfLastWeekFolder = new File(path);
                    boolean deleted = true;
                    if(mPdfLastWeekFolder.exists() && mPdfLastWeekFolder.isDirectory()){
                        deleted = deleteDirectory(mPdfLastWeekFolder);
                    }
                    // The row is removed and message 1 is sent when the folder was absent or was
                    // deleted; otherwise message 2 reports the failure and the row stays.
                    if(deleted){
                        // The entry is removed from the shared list before the message is sent, so
                        // the handler's refresh already sees the shorter list.
                        mDownloadIssuesList.remove(position);
                        _handler.sendEmptyMessage(1);
                    }else{
                        _handler.sendEmptyMessage(2);
                    }


                }
            });


        }
    }
}
