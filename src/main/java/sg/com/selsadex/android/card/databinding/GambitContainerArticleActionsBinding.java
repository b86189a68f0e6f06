/*
 * Inflates or binds the article-actions layout and exposes its root ConstraintLayout and two
 * GambitImageButton children as fields. inflate builds the view tree and passes it to bind. bind
 * finds each child by id and fails with the resource name of the first one it cannot find.
 */
package sg.com.selsadex.android.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.android.card.R;
import sg.com.selsadex.android.card.views.components.GambitImageButton;

/**
 * Binds gambit_container_article_actions, the bookmark and share buttons that the featured and
 * video card layouts include as layoutContainer.
 */
public final class GambitContainerArticleActionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GambitImageButton imageViewBookmark;

  @NonNull
  public final GambitImageButton imageViewShare;

  public GambitContainerArticleActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull GambitImageButton imageViewBookmark, @NonNull GambitImageButton imageViewShare) {
    this.rootView = rootView;
    this.imageViewBookmark = imageViewBookmark;
    this.imageViewShare = imageViewShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GambitContainerArticleActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the root take layout params generated by parent
    // without being added; it is added by hand only when asked, and bind runs on the root either
    // way.
    View root = inflater.inflate(R.layout.gambit_container_article_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GambitContainerArticleActionsBinding bind(@NonNull View rootView) {
    // id holds the id last looked up, so after a break out of the missingId block it names the
    // child that was not found.
    int id;
    missingId: {
      id = R.id.imageViewBookmark;
      GambitImageButton imageViewBookmark = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBookmark == null) {
        break missingId;
      }
      id = R.id.imageViewShare;
      GambitImageButton imageViewShare = ViewBindings.findChildViewById(rootView, id);
      if (imageViewShare == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new GambitContainerArticleActionsBinding((ConstraintLayout) rootView,
          imageViewBookmark, imageViewShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if imageViewShare is absent, id still holds R.id.imageViewShare and the message
    // ends with that resource's full name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
