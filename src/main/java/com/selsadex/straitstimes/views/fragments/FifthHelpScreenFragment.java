/*
 * Last help page in the onboarding flow. Its skip control records that help has been shown, then
 * opens the main container if the terms were accepted, or the terms screen otherwise. It then
 * finishes the host activity with a slide transition.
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
 * Class for hold 5th Help screen
 */
public class FifthHelpScreenFragment extends Fragment {

    public static FifthHelpScreenFragment newInstance() {
        FifthHelpScreenFragment fragment = new FifthHelpScreenFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help_fifth_screen, container, false);
        // Read once when the view is created; the click handler uses this captured value, and null
        // counts as not accepted.
        Boolean isAcceptTnc = 
                STAppSession.getInstance(getActivity()).getCachedValue("accept_tnc", Boolean.class);
        view.findViewById(R.id.skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help-shown flag is written before leaving the flow.
                STAppSession.getInstance(getActivity())
                        .cacheValue("new_help_shown", true, true);
                if (isAcceptTnc != null && isAcceptTnc) {
                    startActivity(new Intent(getActivity(), MainContainerActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), TncActivity.class));
                }
                // Finishing the host activity removes the help screens from the back stack.
                getActivity().finish();
                // Called right after finish so the slide animation replaces the default
                // transition.
                getActivity().overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });
        return view;
    }
}
