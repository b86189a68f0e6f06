/*
 * Wraps an inflated bookmark_item row so callers reach its check box, thumbnail, two text lines
 * and separator as typed fields. This avoids repeated findViewById calls. inflate always inflates
 * without attaching, adds the view to the parent itself when asked, and looks up each child only
 * once.
 */
package com.valtalia.bookmark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import sg.com.selsadex.appbt.R;

/**
 * Holds the views of bookmark_item, rooted at a LinearLayout.
 */
public final class BookmarkItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View separator;

  private BookmarkItemBinding(@NonNull LinearLayout root, @NonNull CheckBox checkBox, @NonNull ImageView imageView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull View separator) {
    this.root = root;
    this.checkBox = checkBox;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BookmarkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached returns the row's own root instead of the parent, which the
    // LinearLayout cast below needs. The parent still provides the layout params.
    View view = inflater.inflate(R.layout.bookmark_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // The layout's root must be a LinearLayout, or this cast throws.
    return new BookmarkItemBinding((LinearLayout) view, view.findViewById(R.id.checkBox),
        view.findViewById(R.id.imageView), view.findViewById(R.id.titleText),
        view.findViewById(R.id.subtitleText), view.findViewById(R.id.separator));
  }
}
