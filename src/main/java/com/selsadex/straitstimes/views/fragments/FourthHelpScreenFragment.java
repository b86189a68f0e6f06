/*
 * Help page with a skip control that leaves onboarding early. On click it records that help has
 * been shown, then opens the main container if the terms were accepted, otherwise the terms
 * screen. It then finishes the host activity with a slide transition.
 */
package com.selsadex.straitstimes.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.views.activities.MainContainerActivity;
import com.selsadex.straitstimes.views.activities.TncActivity;

/**
 * Class for hold 4th Help screen
 */
public class FourthHelpScreenFragment extends Fragment {

    public static FourthHelpScreenFragment newInstance() {
        FourthHelpScreenFragment fragment = new FourthHelpScreenFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help_fourth_screen, container, false);
        View skip = view.findViewById(R.id.skip);
        // Acceptance is read once at view creation and captured by the click handler; a null value
        // is handled like false.
        Boolean isAcceptTnc = 
                STAppSession.getInstance(getActivity()).getCachedValue("accept_tnc", Boolean.class);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help-shown flag is stored before navigating away.
                STAppSession.getInstance(getActivity())
                        .cacheValue("new_help_shown", true, true);
                // Both the null check and the true value are required to go straight to the main
                // container.
                if (isAcceptTnc != null && isAcceptTnc) {
                    startActivity(new Intent(getActivity(), MainContainerActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), TncActivity.class));
                }
                // Finishing here means Back from the next screen does not return to this help
                // page.
                getActivity().finish();
                // Applied immediately after finish so the custom slide replaces the default
                // animation.
                getActivity().overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        return view;
    }
}
