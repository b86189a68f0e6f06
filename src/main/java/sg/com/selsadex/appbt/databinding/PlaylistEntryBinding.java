/*
 * Binds the playlist_entry layout: a ConstraintLayout root holding two image views and one text
 * view, all required. Callers either use one of the two inflate methods, both of which finish in
 * bind, or call bind on a root they already have. bind checks arrowRight, imageButtonBookmark and
 * playlistText in that order and throws for the first one it cannot find.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.android.card.views.components.GambitImageView;
import sg.com.selsadex.appbt.R;

public final class PlaylistEntryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GambitImageView arrowRight;

  @NonNull
  public final GambitImageView imageButtonBookmark;

  @NonNull
  public final AppCompatTextView playlistText;

  public PlaylistEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull GambitImageView arrowRight, @NonNull GambitImageView imageButtonBookmark,
      @NonNull AppCompatTextView playlistText) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.imageButtonBookmark = imageButtonBookmark;
    this.playlistText = playlistText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.playlist_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a failed lookup leaves the new root already added to parent.
    return bind(root);
  }

  @NonNull
  public static PlaylistEntryBinding bind(@NonNull View rootView) {
    // A missing required view breaks out and reports its resource name.
    int id;
    missingId: {
      id = R.id.arrowRight;
      GambitImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }
      id = R.id.imageButtonBookmark;
      GambitImageView imageButtonBookmark = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonBookmark == null) {
        break missingId;
      }
      id = R.id.playlistText;
      AppCompatTextView playlistText = ViewBindings.findChildViewById(rootView, id);
      if (playlistText == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view, so none of the NonNull fields holds
      // null.
      return new PlaylistEntryBinding((ConstraintLayout) rootView, arrowRight, imageButtonBookmark,
          playlistText);
    }
    // If imageButtonBookmark is the first miss, id equals its ID here, and the message is "Missing
    // required view with ID: " followed by that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
