/*
 * Drives the navigation drawer list: row 0 is a header with fixed menu entries, and each later row
 * is one Section from mSections. Positions are shifted by one throughout, so getItemCount adds the
 * header, and getItem and the list holder's tap handler subtract it. Header taps go to the
 * dedicated OnNavigationItemClickListener callbacks. Section taps report the section index through
 * onNavigationItemClick. updateNavigationList swaps the list and refreshes every row.
 */
package com.selsadex.straitstimes.views.adapters;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsadex.cachingmodule.model.Section;
import com.selsadex.straitstimes.R;

import java.util.List;

public class NavigationListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int ITEM_HEADER = 1;
    private final int ITEM_LIST = 2;
    private final int ITEM_PRINT = 3;
    /**
     * Shared by all holders of this adapter. The most recent call to
     * setOnNavigationItemClickListener wins.
     */
    private OnNavigationItemClickListener onNavigationItemClickListener = null;

    private Activity activity = null;
    private List<Section> mSections;

    public NavigationListRecyclerViewAdapter(Activity activity, List<Section> sections) {
        this.activity = activity;
        this.mSections = sections;
    }

    /**
     * Position 0 is the drawer header, so sections are offset by one.
     */
    public Section  getItem(int position){

        // Example: with sections A, B and C, position 1 returns A and position 3 returns C.
        // Position 0 would index -1 and must not be passed.
        return mSections.get(position -1);
    }

    @Override
    public int getItemViewType(int position) {

        return position == 0 ? ITEM_HEADER : ITEM_LIST;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Header holders need no binding, because their views and click handlers are fixed at
        // construction.
        if(holder instanceof NavigationListViewHolder){

            final NavigationListViewHolder navigationListViewHolder = (NavigationListViewHolder) holder;

            // Titles are shown upper-cased; a null title sets no text.
            if(getItem(position).getTitle() != null){
                navigationListViewHolder.tv_navigation_name.setText(getItem(position).getTitle().toUpperCase());
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        switch(viewType){

            case ITEM_HEADER:

                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_header, parent, false);

                viewHolder = new NavigationHeaderViewHolder(view);

                break;

            case ITEM_LIST:

                View listView = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_list_item, parent, false);

                viewHolder = new NavigationListViewHolder(listView);

                break;

            // Any other view type falls back to a plain section row.
            default:
                View listView1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_list_item, parent, false);

                viewHolder = new NavigationListViewHolder(listView1);

                break;
        }

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: three sections give four rows, and an empty list still
        // shows the header.
        return mSections.size() + 1;
    }

    /**
     * Holders read this field when tapped, so a listener set after rows were created still
     * receives their clicks.
     */
    public void setOnNavigationItemClickListener(OnNavigationItemClickListener onNavigationItemClickListener) {
        this.onNavigationItemClickListener = onNavigationItemClickListener;
    }

    public interface OnNavigationItemClickListener{

        void onNavigationItemClick(int position);
        void onNavigationEpaperClick();
        void onNavigationPrintClick();
        void onNavigationSearchClick();
        void onNavigationSettingsClick();

        void onNavigationUserAccountClick();
    }

    /**
     * An inner class rather than a static one, so its handlers read the enclosing adapter's
     * listener field each time they fire.
     */
    public class NavigationHeaderViewHolder extends RecyclerView.ViewHolder{

        private View rl_epaper;
        private View rl_print_edition;
        private View rl_search_articles;
        private View rl_sections_settings;
        private View rl_sections_your_account;


        public NavigationHeaderViewHolder(View itemView) {
            super(itemView);

            rl_epaper = itemView.findViewById(R.id.rl_epaper);
            rl_print_edition = itemView.findViewById(R.id.rl_print_edition);
            rl_search_articles = itemView.findViewById(R.id.rl_search_articles);
            rl_sections_settings = itemView.findViewById(R.id.rl_sections_settings);
            rl_sections_your_account = itemView.findViewById(R.id.rl_sections_your_account);

            rl_epaper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavigationItemClickListener.onNavigationEpaperClick();
                }
            });

            rl_print_edition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavigationItemClickListener.onNavigationPrintClick();
                }
            });

            rl_search_articles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavigationItemClickListener.onNavigationSearchClick();
                }
            });

            rl_sections_settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavigationItemClickListener.onNavigationSettingsClick();
                }
            });

            rl_sections_your_account.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavigationItemClickListener.onNavigationUserAccountClick();
                }
            });

        }
    }

    public class NavigationListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView tv_navigation_name;

        public NavigationListViewHolder(View itemView) {
            super(itemView);

            tv_navigation_name = (TextView) itemView.findViewById(R.id.tv_navigation_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // When no listener is set, the tap is only logged.
            if(onNavigationItemClickListener != null) {

                // getLayoutPosition counts the header, so subtracting one gives the section index:
                // the row at layout position 3 reports 2, which matches getItem's offset.
                int position = getLayoutPosition() - 1;

                onNavigationItemClickListener.onNavigationItemClick(position);

            }else{
                Log.d("error","onNavigationItemClickListener is null");
            }
        }
    }

    public void updateNavigationList(List<Section> updatedList){

        // notifyDataSetChanged rebinds all rows, and the count becomes the new list's size plus
        // one.
        this.mSections = updatedList;

        notifyDataSetChanged();
    }
}
