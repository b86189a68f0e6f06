/*
 * Static help page: it only inflates its layout, has no controls wired, keeps no state, and
 * newInstance is a plain factory.
 */
package com.selsadex.straitstimes.views.fragments;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsadex.straitstimes.R;

/**
 * Class for hold 1st Help screen
 */
public class FirstHelpScreenFragment extends Fragment {

    public static FirstHelpScreenFragment newInstance() {
        FirstHelpScreenFragment fragment = new FirstHelpScreenFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_help_first_screen, container, false);
        return view;
    }
}
