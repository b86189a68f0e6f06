/*
 * Third help page, with a skip control that leaves the help flow early. Skipping marks help as
 * shown, then routes to the main screen if the terms were accepted and to the terms screen
 * otherwise. It finishes the host activity with a slide animation.
 */
package com.selsadex.straitstimes.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.views.activities.MainContainerActivity;
import com.selsadex.straitstimes.views.activities.TncActivity;

public class ThirdHelpScreenFragment extends Fragment {

    public static ThirdHelpScreenFragment newInstance() {
        return new ThirdHelpScreenFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help_third_screen, container, false);
        View viewSkip = view.findViewById(R.id.skip);
        // Captured when the view is created and used later by the click listener. null is handled
        // like false.
        Boolean isAcceptTnc = STAppSession.getInstance(getActivity()).getCachedValue("accept_tnc", Boolean.class);
        viewSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping counts as having seen the help, the same as finishing it on the last
                // page.
                STAppSession.getInstance(getActivity()).cacheValue("new_help_shown", true, true);
                Intent intent;
                if(isAcceptTnc != null && isAcceptTnc){
                    intent = new Intent(getActivity(), MainContainerActivity.class);
                }else{
                    intent = new Intent(getActivity(), TncActivity.class);
                }
                startActivity(intent);
                // Finishing removes the help activity from the back stack, so Back does not return
                // to it. The next line sets the slide animation for this switch.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });
        return view;
    }
}
