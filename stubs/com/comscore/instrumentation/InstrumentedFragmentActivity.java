// Stand-in for the old comScore instrumented activity base (com.comscore.instrumentation):
// a FragmentActivity that reports foreground/background to the comScore stand-in; sends nothing.
package com.comscore.instrumentation;

import androidx.fragment.app.FragmentActivity;

import com.comscore.analytics.comScore;

public class InstrumentedFragmentActivity extends FragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        comScore.getCore().setCurrentActivityName(getClass().getSimpleName());
        comScore.onEnterForeground();
    }

    @Override
    protected void onPause() {
        super.onPause();
        comScore.onExitForeground();
    }
}
