/*
 * Drawer adapter whose only row type is a header that routes five menu taps to a listener.
 * getItemViewType returns 1 for any position, and onCreateViewHolder always inflates drawer_header
 * into a NavigationHeaderViewHolder. That holder's constructor wires the e-paper, print edition,
 * search, settings and account areas to the matching OnNavigationItemClickListener callbacks.
 * onBindViewHolder binds nothing, since the header has no per-position data. The listener lives in
 * a static field, so the latest setter call on any instance applies to the holders of every
 * instance.
 */
package com.selsadex.straitstimes.views.adapters;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsadex.straitstimes.R;

public class NavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int ITEM_HEADER = 1;
    /**
     * Static so the static nested holder class can reach it without an adapter reference. Handlers
     * read it when tapped, so a listener set after a holder was built still receives its clicks.
     */
    private static OnNavigationItemClickListener onNavigationItemClickListener = null;
    private Activity activity = null;

    public NavigationAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {

        return 1;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_header, parent, false);

        viewHolder = new NavigationHeaderViewHolder(view);

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Writes the shared static field, which replaces any listener set through another instance.
     */
    public void setOnNavigationItemClickListener(OnNavigationItemClickListener onNavigationItemClickListener) {
        NavigationAdapter.onNavigationItemClickListener = onNavigationItemClickListener;
    }

    public interface OnNavigationItemClickListener {
        /**
         * This adapter's header calls only the five no-argument callbacks; onNavigationItemClick
         * is not called here.
         */
        void onNavigationItemClick(int position);

        void onNavigationEpaperClick();

        void onNavigationPrintClick();

        void onNavigationSearchClick();

        void onNavigationSettingsClick();

        void onNavigationUserAccountClick();
    }

    /**
     * Click handlers are attached once at construction and go through the static listener each
     * time they fire.
     */
    public static class NavigationHeaderViewHolder extends RecyclerView.ViewHolder {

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
}
