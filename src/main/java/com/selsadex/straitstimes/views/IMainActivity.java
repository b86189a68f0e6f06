/*
 * Declares what a host screen offers its fragments: replacing the shown fragment or main fragment,
 * optionally labelled by a title or a Section, starting an activity, and reaching the shared
 * ToolbarView.
 */
package com.selsadex.straitstimes.views;

import android.content.Intent;

import com.selsadex.cachingmodule.model.Section;
import com.selsadex.straitstimes.common.BaseFragment;
import com.selsadex.straitstimes.common.BaseMainFragment;
import com.selsadex.straitstimes.views.custom.ToolbarView;

/**
 * Interface to talk between mainactivity and fragments
 */
public interface IMainActivity {
    void updateFragment(String title, BaseFragment fragment);

    void updateMainFragment(BaseMainFragment fragment);

    void updateMainFragment(Section section, BaseMainFragment fragment);

    void updateMainFragment(String title, BaseMainFragment fragment);

    void startActivity(Intent intent);

    ToolbarView getToolbarView();

}
