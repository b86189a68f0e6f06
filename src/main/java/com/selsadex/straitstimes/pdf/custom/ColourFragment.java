package com.selsadex.straitstimes.pdf.custom;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ColourFragment extends Fragment {
    private int _colour;
    private int _identifier;

    /**
     * Implementation of onCreate callback.
     * Responsibility: Configure less often changed data.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be set before the fragment is created, or getArguments() returns null and
        // this throws. A missing key reads as 0.
        Bundle bundle = this.getArguments();
        _colour = bundle.getInt("colour");
        _identifier = bundle.getInt("identifier");
    }

    /**
     * Implementation of onCreateView callback.
     * Responsibility: Create and configure the custom view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        // The size is in sp, the unit setTextSize(float) uses by default.
        textView.setTextSize(40);
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundColor(_colour);
        textView.setText("Fragment ID: " + _identifier);

        return textView;
    }

    /**
     * Implementation of onSaveInstanceState callback.
     * Responsibility: Save dynamic view state.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Stores a placeholder flag that nothing in this class reads back.
        savedInstanceState.putBoolean("dummy", true);
    }
}
