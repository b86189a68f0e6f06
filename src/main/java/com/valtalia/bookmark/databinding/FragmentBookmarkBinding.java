/*
 * Gives typed access to the fragment_bookmark layout: inflate builds the view tree, then finds the
 * list, the progress bar and the empty text by their ids under it, and the fragment returns the
 * binding's root as its view.
 */
package com.valtalia.bookmark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import sg.com.selsadex.appbt.R;

/**
 * Holds the views of fragment_bookmark, rooted at a FrameLayout.
 */
public final class FragmentBookmarkBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView emptyView;

  private FragmentBookmarkBinding(@NonNull FrameLayout root, @NonNull RecyclerView recyclerView,
      @NonNull ProgressBar loadingView, @NonNull TextView emptyView) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBookmarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached and then added by hand when attachToParent is set, so
    // parent may be null only when attachToParent is false.
    View view = inflater.inflate(R.layout.fragment_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // The cast requires the layout's top view to be a FrameLayout; the three children are found by
    // id below it.
    return new FragmentBookmarkBinding((FrameLayout) view, view.findViewById(R.id.recyclerView),
        view.findViewById(R.id.loadingView), view.findViewById(R.id.emptyView));
  }
}
