package com.valtalia.enews.activities.articleview;

import android.app.Fragment;
import android.app.FragmentTransaction;

import unnamed.BaseMenuFragment;
import unnamed.Ids;

/** The menu fragment whose item shows or hides the article list beside the article pages. */
public class BaseToggleMenuFragment extends BaseMenuFragment {

    public void toggle() {
        Fragment list = getFragmentManager().findFragmentById(Ids.articleListFragment);
        if (list == null) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (list.isHidden()) {
            transaction.show(list);
        } else {
            transaction.hide(list);
        }
        transaction.commit();
    }
}
