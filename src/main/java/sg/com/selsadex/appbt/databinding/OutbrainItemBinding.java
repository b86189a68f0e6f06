/*
 * Wraps the outbrain_item layout, whose root must be a ConstraintLayout, and gives callers typed
 * references to its image, divider, ad-choices image and two text views. Both inflate overloads
 * create the layout and pass its root to bind, which looks each view up by ID and stops at the
 * first required one that is absent. The two guidelines and viewGap are looked up without a null
 * check, so they are null on a layout that lacks them. The other five views must exist.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.android.card.views.components.GambitGridVerticalLineDivider;
import sg.com.selsadex.android.card.views.components.GambitImageView;
import sg.com.selsadex.android.card.views.components.GambitTextView;
import sg.com.selsadex.appbt.R;

public final class OutbrainItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * guidelineEnd and guidelineStart are null when the bound root has no view with that ID, because
   * bind never rejects their absence.
   */
  @Nullable
  public final Guideline guidelineEnd;

  @Nullable
  public final Guideline guidelineStart;

  @NonNull
  public final GambitImageView imgView;

  @NonNull
  public final GambitGridVerticalLineDivider lineEnd;

  @NonNull
  public final GambitImageView outBrainAdChoicesImg;

  @NonNull
  public final GambitTextView txtDateOrSource;

  @NonNull
  public final GambitTextView txtTitle;

  /**
   * Null when the layout has no viewGap, for the same reason as the guidelines.
   */
  @Nullable
  public final View viewGap;

  public OutbrainItemBinding(@NonNull ConstraintLayout rootView,
      @Nullable Guideline guidelineEnd, @Nullable Guideline guidelineStart,
      @NonNull GambitImageView imgView, @NonNull GambitGridVerticalLineDivider lineEnd,
      @NonNull GambitImageView outBrainAdChoicesImg, @NonNull GambitTextView txtDateOrSource,
      @NonNull GambitTextView txtTitle, @Nullable View viewGap) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imgView = imgView;
    this.lineEnd = lineEnd;
    this.outBrainAdChoicesImg = outBrainAdChoicesImg;
    this.txtDateOrSource = txtDateOrSource;
    this.txtTitle = txtTitle;
    this.viewGap = viewGap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutbrainItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutbrainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when the caller asks to attach. parent is used only
    // to build layout params, and the explicit addView below does the attaching, so the returned
    // root is always the newly inflated view.
    View root = inflater.inflate(R.layout.outbrain_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutbrainItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out and reports its resource name.
    int id;
    missingId: {
      // The optional lookups come first and never break out, so a layout that lacks only the
      // guidelines or viewGap still binds.
      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      // IDs here come from both com.tortalin.st.R and sg.com.selsadex.appbt.R. Moving a view's ID to the
      // other class means changing the qualifier on its line.
      id = com.tortalin.st.R.id.imgView;
      GambitImageView imgView = ViewBindings.findChildViewById(rootView, id);
      // Checks run in field order and stop at the first miss. With both imgView and lineEnd
      // absent, the message names imgView only.
      if (imgView == null) {
        break missingId;
      }
      id = R.id.lineEnd;
      GambitGridVerticalLineDivider lineEnd = ViewBindings.findChildViewById(rootView, id);
      if (lineEnd == null) {
        break missingId;
      }
      id = com.tortalin.st.R.id.outBrainAdChoicesImg;
      GambitImageView outBrainAdChoicesImg = ViewBindings.findChildViewById(rootView, id);
      if (outBrainAdChoicesImg == null) {
        break missingId;
      }
      id = com.tortalin.st.R.id.txtDateOrSource;
      GambitTextView txtDateOrSource = ViewBindings.findChildViewById(rootView, id);
      if (txtDateOrSource == null) {
        break missingId;
      }
      id = com.tortalin.st.R.id.txtTitle;
      GambitTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }
      id = R.id.viewGap;
      View viewGap = ViewBindings.findChildViewById(rootView, id);

      // The cast requires the root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new OutbrainItemBinding((ConstraintLayout) rootView, guidelineEnd, guidelineStart,
          imgView, lineEnd, outBrainAdChoicesImg, txtDateOrSource, txtTitle, viewGap);
    }
    // id still holds the value assigned just before the break, which is the ID of the view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
