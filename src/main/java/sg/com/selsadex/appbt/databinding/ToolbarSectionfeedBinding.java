/*
 * Binds the toolbar_sectionfeed layout, a ConstraintLayout holding two barriers, back, close and
 * search buttons, and a title image and text, to typed fields. inflate creates the view tree and
 * passes its root to bind. bind looks up each child in declaration order and throws on the first
 * one missing, so a returned binding never has an unset field. Callers use getRoot to place the
 * toolbar and the fields to wire clicks or set the title.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.android.card.views.components.GambitImageView;
import sg.com.selsadex.android.card.views.components.GambitTextView;
import sg.com.selsadex.appbt.R;

public final class ToolbarSectionfeedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Barriers are layout helpers that ConstraintLayout positions against other views; they are
   * bound here so they can be reached even though they draw nothing.
   */
  @NonNull
  public final Barrier barrierLeft;

  @NonNull
  public final Barrier barrierRight;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final AppCompatImageButton btnSearch;

  /**
   * The title image and text are separate views, so a caller can show either one in the title
   * slot.
   */
  @NonNull
  public final GambitImageView sectionFeedTitleImage;

  @NonNull
  public final GambitTextView sectionFeedTitleText;

  public ToolbarSectionfeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierLeft, @NonNull Barrier barrierRight,
      @NonNull AppCompatImageButton btnBack, @NonNull AppCompatImageButton btnClose,
      @NonNull AppCompatImageButton btnSearch, @NonNull GambitImageView sectionFeedTitleImage,
      @NonNull GambitTextView sectionFeedTitleText) {
    this.rootView = rootView;
    this.barrierLeft = barrierLeft;
    this.barrierRight = barrierRight;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.btnSearch = btnSearch;
    this.sectionFeedTitleImage = sectionFeedTitleImage;
    this.sectionFeedTitleText = sectionFeedTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSectionfeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSectionfeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root the parent's layout params; the
    // addView call then attaches it only when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.toolbar_sectionfeed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSectionfeedBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so at any break it still holds the ID that failed.
    int id;
    missingId: {
      // Order matters only for the error. If barrierRight and btnClose were both absent,
      // barrierRight is checked first and is the one reported.
      id = R.id.barrierLeft;
      Barrier barrierLeft = ViewBindings.findChildViewById(rootView, id);
      if (barrierLeft == null) {
        break missingId;
      }

      id = R.id.barrierRight;
      Barrier barrierRight = ViewBindings.findChildViewById(rootView, id);
      if (barrierRight == null) {
        break missingId;
      }

      // The three buttons use com.tortalin.st.R IDs, while the layout and the other views use
      // sg.com.selsadex.appbt.R.
      id = com.tortalin.st.R.id.btnBack;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = com.tortalin.st.R.id.btnClose;
      AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = com.tortalin.st.R.id.btnSearch;
      AppCompatImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.sectionFeedTitleImage;
      GambitImageView sectionFeedTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (sectionFeedTitleImage == null) {
        break missingId;
      }

      id = R.id.sectionFeedTitleText;
      GambitTextView sectionFeedTitleText = ViewBindings.findChildViewById(rootView, id);
      if (sectionFeedTitleText == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found. A root that is not a
      // ConstraintLayout throws ClassCastException at this point, not a missing-view error.
      return new ToolbarSectionfeedBinding((ConstraintLayout) rootView, barrierLeft, barrierRight,
          btnBack, btnClose, btnSearch, sectionFeedTitleImage, sectionFeedTitleText);
    }
    // Reaching this line means a break fired. getResourceName gives a readable name for the failed
    // ID, which is appended to the message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
