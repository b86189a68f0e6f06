/*
 * Runs the main screen. onCreate sets up the toolbar with the menu icon. On first creation only,
 * it also fills the main container with the home sections pager and the drawer slot with the
 * sections drawer. Fragments then navigate in one of two ways. updateMainFragment swaps the
 * top-level page without a back-stack entry and records whether that page is the print fragment.
 * updateFragment pushes a secondary page that Back can undo. The static flags, kept by
 * onResume/onPause and updateMainFragment, let other code ask canTrackOnlinePages or
 * canTrackPrintPages without holding the activity.
 */
package com.selsadex.straitstimes.views.activities;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.selsadex.cachingmodule.model.Section;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.BaseActivity;
import com.selsadex.straitstimes.common.BaseFragment;
import com.selsadex.straitstimes.common.BaseMainFragment;
import com.selsadex.straitstimes.views.fragments.HomeSectionsPagerFragment;
import com.selsadex.straitstimes.views.fragments.SectionsDrawerFragment;
import com.selsadex.straitstimes.views.IMainActivity;
import com.selsadex.straitstimes.views.custom.ToolbarView;

/**
 * The older app's main screen: a toolbar over one container in which the main fragments
 * (sections, print edition, e-paper, search, bookmarks) and secondary pages replace each other.
 * Page views are tracked as online or print pages depending on which main fragment is shown.
 */
public class MainContainerActivity extends BaseActivity implements IMainActivity {

    /**
     * Compared with the shown fragment's simple class name, so renaming the print fragment class
     * makes every page count as online.
     */
    private static final String PRINT_FRAGMENT = "PrintSectionFragment";

    /**
     * Static, so the canTrack checks work without an instance. It is true only between onResume
     * and onPause.
     */
    private static boolean sVisible;
    private static boolean sShowingPrint;

    /**
     * True only while the activity is in the foreground and the last main fragment set was not the
     * print one.
     */
    public static boolean canTrackOnlinePages() {
        return sVisible && !sShowingPrint;
    }

    public static boolean canTrackPrintPages() {
        return sVisible && sShowingPrint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_container);
        _toolbarView = (ToolbarView) findViewById(R.id.toolbar);
        setSupportActionBar(_toolbarView.getToolbar());
        _toolbarView.setColoredToolbar(this, getString(R.string.app_title), ToolbarView.NavIcon.MENU_WHITE, "", "", "");
        // After recreation the fragment manager restores the fragments already shown, and
        // replacing them here would discard the section the user was on.
        if (savedInstanceState == null) {
            // Home sections pager (type 999: the server's sections; live blog first when a push asked
            // for it) and the sections drawer.
            boolean showLiveBlog = "1".equals(getIntent().getStringExtra("intent_show_liveblog"));
            updateMainFragment(HomeSectionsPagerFragment.newSectionsPagerFragment(999, showLiveBlog));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.sections_drawer, new SectionsDrawerFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The home item is the navigation icon set to MENU_WHITE above, so it opens the drawer
        // from the start edge.
        if (item.getItemId() == android.R.id.home) {
            ((androidx.drawerlayout.widget.DrawerLayout) findViewById(R.id.drawer_layout)).openDrawer(androidx.core.view.GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        sVisible = false;
    }

    /**
     * commitAllowingStateLoss lets a swap made after onSaveInstanceState go through instead of
     * throwing, but that swap may be lost if the activity is recreated.
     */
    private void show(Fragment fragment, boolean addToBackStack) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void updateFragment(String title, BaseFragment fragment) {
        // An empty or null title keeps whatever title the toolbar already shows.
        if (!TextUtils.isEmpty(title)) {
            _toolbarView.setTitle(title);
        }
        // The back-stack entry lets Back return to the page that was replaced. Main fragments,
        // which get no entry, are left through Back.
        show(fragment, true);
    }

    @Override
    public void updateMainFragment(BaseMainFragment fragment) {
        // Set before the swap and only here, so a secondary page pushed by updateFragment leaves
        // the flag as the last main fragment set it.
        sShowingPrint = PRINT_FRAGMENT.equals(fragment.getClass().getSimpleName());
        show(fragment, false);
    }

    @Override
    public void updateMainFragment(Section section, BaseMainFragment fragment) {
        // A null section passes a null title, which keeps the current toolbar title.
        updateMainFragment(section == null ? null : section.getTitle(), fragment);
    }

    @Override
    public void updateMainFragment(String title, BaseMainFragment fragment) {
        if (!TextUtils.isEmpty(title)) {
            _toolbarView.setTitle(title);
        }
        updateMainFragment(fragment);
    }

    @Override
    public ToolbarView getToolbarView() {
        return _toolbarView;
    }
}
