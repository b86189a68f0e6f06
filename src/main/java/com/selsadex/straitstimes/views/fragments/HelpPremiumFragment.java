/*
 * Onboarding page whose skip-intro button ends the flow early. On click it stores onboarding as
 * shown (the string "1") and help as shown (true). It then opens the main container if the terms
 * were accepted, or the terms screen otherwise. Last, it finishes the host activity with a slide
 * transition.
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

public class HelpPremiumFragment extends Fragment {

    public static HelpPremiumFragment newInstance() {
        HelpPremiumFragment fragment = new HelpPremiumFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help_premium, container, false);

        // The view is the skip-intro button, despite the variable name btnGetStarted.
        View btnGetStarted = view.findViewById(R.id.btn_skip_intro);
        // Read once here and captured by the listener; null is treated like false.
        Boolean isAcceptTnc = STAppSession.getInstance(getActivity()).getCachedValue("accept_tnc", Boolean.class);
        btnGetStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same two flags and types as the get-started path, so either button leaves the
                // session in the same state.
                STAppSession.getInstance(getActivity())
                        .cacheValue("new_on_boarding_shown", "1", true);
                STAppSession.getInstance(getActivity())
                        .cacheValue("new_help_shown", true, true);
                if (isAcceptTnc != null && isAcceptTnc) {
                    startActivity(new Intent(getActivity(), MainContainerActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), TncActivity.class));
                }
                // Finishing the host activity keeps Back from returning to this page.
                getActivity().finish();
                // Called right after finish so the slide animation takes effect.
                getActivity().overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        return view;
    }
}
