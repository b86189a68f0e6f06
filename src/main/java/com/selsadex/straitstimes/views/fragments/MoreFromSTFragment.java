/*
 * Shows a list of the publisher's other services and opens the one tapped. onViewCreated sets the
 * action bar title and registers this fragment as the click listener for five groups, and onClick
 * picks the action by view id. Four groups open a fixed URL in WebViewActivity titled with an
 * upper-cased string resource. The rewards group opens the installed app or, when it is missing,
 * its Play Store page.
 */
package com.selsadex.straitstimes.views.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.views.activities.WebViewActivity;

/**
 * A simple {@link Fragment} subclass.
 */
public class MoreFromSTFragment extends Fragment implements View.OnClickListener {

    public MoreFromSTFragment() {
        // Required empty public constructor
    }

    private void trackTag() {
    }

    /**
     * The package counts as installed when getPackageInfo succeeds; NameNotFoundException means it
     * is not.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getActivity().getPackageManager();
        try {
            pm.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * getLaunchIntentForPackage returns null for a package with no launcher entry, and the
     * exception startActivity then throws is caught and printed.
     */
    private void launchApp(String packageName) {
        try {
            Intent LaunchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
            startActivity(LaunchIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Tries the Play Store app through a market: link first and falls back to the Play Store web
     * page when no activity handles that link.
     */
    private void launchGooglePlay(String appLink) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appLink)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appLink)));
        }
    }

    /**
     * Uses the same WEB_TITLE and WEB_URL extra keys as LiveBlogFragment.
     */
    private void launchInWebView(final String name, final String link) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("WEB_TITLE", name);
        intent.putExtra("WEB_URL", link);
        getActivity().startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        String deeplink;
        String name;
        switch (view.getId()) {
            case R.id.grp_wine:
                deeplink = "http://wine.newsdesk.example/";
                name = getResources().getString(R.string.more_from_st_wine).toUpperCase();
                launchInWebView(name, deeplink);
                break;
            // The rewards group checks for its app first: if it is installed it is launched,
            // otherwise the store listing opens.
            case R.id.grp_rewards:
                String packageName = "com.selsadex.sph_rewards";
                if (isPackageInstalled(packageName)) {
                    launchApp(packageName);
                } else {
                    launchGooglePlay(packageName);
                }
                break;
            case R.id.grp_jobs:
                deeplink = "http://jobs.newsdesk.example/?utm_source=News+Desk&utm_medium=banner&utm_campaign=link_20131219";
                name = getResources().getString(R.string.more_from_st_jobs).toUpperCase();
                launchInWebView(name, deeplink);
                break;
            case R.id.grp_cars:
                deeplink = "http://cars.newsdesk.example";
                name = getResources().getString(R.string.more_from_st_cars).toUpperCase();
                launchInWebView(name, deeplink);
                break;
            case R.id.grp_property:
                deeplink = "http://property.newsdesk.example/?utm_source=News+Desk&utm_medium=banner&utm_campaign=link_20131219";
                name = getResources().getString(R.string.more_from_st_property).toUpperCase();

                launchInWebView(name, deeplink);
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more_from_st, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // set title in toolbar
        try {
            // Everything runs in one try, so a failure here, such as a host that is not an
            // AppCompatActivity, also leaves the five groups without click listeners.
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle("MORE FROM ST");
            }

            view.findViewById(R.id.grp_wine).setOnClickListener(this);
            view.findViewById(R.id.grp_rewards).setOnClickListener(this);
            view.findViewById(R.id.grp_jobs).setOnClickListener(this);
            view.findViewById(R.id.grp_cars).setOnClickListener(this);
            view.findViewById(R.id.grp_property).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
