/*
 * Builds a horizontal row in code. The Toolbar takes the spare width, followed by two hidden
 * search fields and the refresh button. The style methods restyle these same views in place; the
 * activity hands getToolbar() to setSupportActionBar. Each style call hides the article search
 * field, and showSearchToolbar reapplies the coloured style before showing it. This class never
 * shows the e-paper field; only callers using getPdfSearchView() can show it.
 */
package com.selsadex.straitstimes.views.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.selsadex.straitstimes.R;

/**
 * The older app's top bar: a Toolbar with a refresh button and two search fields (articles and
 * e-paper), in a coloured (blue) or white style.
 */
public class ToolbarView extends LinearLayout {

    /**
     * Mapped in setNavIcon: MENU_WHITE gives the menu icon, BACK_GREY the grey back arrow, and any
     * other value, null included, the white back arrow.
     */
    public enum NavIcon {
        BACK_WHITE, BACK_GREY, MENU_WHITE
    }

    private final Toolbar toolbar;
    private final ImageButton refreshButton;
    private final SearchView searchView;
    private final SearchView pdfSearchView;

    public ToolbarView(Context context) {
        this(context, null);
    }

    public ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        toolbar = new Toolbar(context);
        // Width 0 with weight 1 gives the toolbar whatever width is left after the wrap_content
        // views are measured.
        addView(toolbar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        searchView = new SearchView(context);
        searchView.setVisibility(View.GONE);
        addView(searchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        pdfSearchView = new SearchView(context);
        pdfSearchView.setVisibility(View.GONE);
        addView(pdfSearchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        refreshButton = new ImageButton(context);
        refreshButton.setImageResource(R.drawable.st_toolbar_refresh);
        // The button starts visible. setColoredToolbar never changes its visibility, so it keeps
        // the state the last setWhiteToolbar or showSearchToolbar call left.
        addView(refreshButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public ImageButton getRefreshButton() {
        return refreshButton;
    }

    public SearchView getSearchView() {
        return searchView;
    }

    public SearchView getPdfSearchView() {
        return pdfSearchView;
    }

    public void setTitle(String title) {
        toolbar.setTitle(title);
    }

    private void setNavIcon(NavIcon navIcon) {
        toolbar.setNavigationIcon(navIcon == NavIcon.MENU_WHITE ? R.drawable.st_nav_menu_white
                : navIcon == NavIcon.BACK_GREY ? R.drawable.st_nav_back_grey : R.drawable.st_nav_back_white);
    }

    /**
     * Blue bar with white title; the colours, when given as "#rrggbb", replace the defaults.
     */
    public void setColoredToolbar(Activity activity, String title, NavIcon navIcon, String backgroundColor,
                                  String titleColor, String subtitle) {
        // An empty or null value selects the default. Any other text must be a colour
        // Color.parseColor knows, or it throws IllegalArgumentException.
        setBackgroundColor(TextUtils.isEmpty(backgroundColor) ? getResources().getColor(R.color.st_toolbar_blue)
                : Color.parseColor(backgroundColor));
        toolbar.setTitleTextColor(TextUtils.isEmpty(titleColor) ? Color.WHITE : Color.parseColor(titleColor));
        toolbar.setTitle(title);
        // An empty subtitle becomes null, which removes any subtitle set earlier.
        toolbar.setSubtitle(TextUtils.isEmpty(subtitle) ? null : subtitle);
        setNavIcon(navIcon);
        searchView.setVisibility(View.GONE);
    }

    /**
     * White bar with dark title; the refresh button shows only when asked for.
     */
    public void setWhiteToolbar(Activity activity, String title, NavIcon navIcon, boolean showRefresh) {
        setBackgroundColor(Color.WHITE);
        toolbar.setTitleTextColor(getResources().getColor(R.color.st_toolbar_grey));
        toolbar.setTitle(title);
        setNavIcon(navIcon);
        // Only this method and showSearchToolbar change the button's visibility.
        refreshButton.setVisibility(showRefresh ? View.VISIBLE : View.GONE);
        searchView.setVisibility(View.GONE);
    }

    /**
     * Coloured bar with the article search field in place of the title.
     */
    public void showSearchToolbar(Activity activity, NavIcon navIcon) {
        // Empty strings select the default blue background, white title and no subtitle, leaving
        // the bar blank behind the search field.
        setColoredToolbar(activity, "", navIcon, "", "", "");
        refreshButton.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
    }
}
