package com.selsadex.straitstimes.common;

import android.content.Context;

import com.selsadex.straitstimes.views.IMainActivity;

/**
 * Base of the fragments shown in the main container; they reach their host through
 * {@link #_mainActivity} and are told apart by {@link #getUniqueId()}.
 */
public abstract class BaseMainFragment extends BaseFragment {

    protected IMainActivity _mainActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IMainActivity) {
            _mainActivity = (IMainActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _mainActivity = null;
    }

    /** Fragments that do not name their own id are told apart by their class. */
    public int getUniqueId() {
        return getClass().getName().hashCode();
    }
}
