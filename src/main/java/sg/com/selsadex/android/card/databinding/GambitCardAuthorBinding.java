/*
 * Gives typed access to the views of the gambit_card_author layout. inflate creates the layout,
 * optionally adds it to a parent, and hands the root to bind. bind resolves thirteen required
 * children by ID in a fixed order, plus two optional ones, and passes them all to the constructor.
 * A missing required child ends binding with a NullPointerException naming that ID, while a
 * missing optional child just leaves its field null. The root and every bound view are held in
 * final fields for the life of the binding.
 */
package sg.com.selsadex.android.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.android.card.R;
import sg.com.selsadex.android.card.views.components.GambitImageButton;
import sg.com.selsadex.android.card.views.components.GambitImageView;
import sg.com.selsadex.android.card.views.components.GambitTextView;

public final class GambitCardAuthorBinding implements ViewBinding {
  /**
   * The root of the inflated layout and the object getRoot returns; it is typed as
   * ConstraintLayout because bind casts to it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound as a plain View, so bind accepts any view class under this ID as long as it exists.
   */
  @NonNull
  public final View authorBarrier;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final GambitImageButton btnEmail;

  @NonNull
  public final AppCompatButton btnFollow;

  @NonNull
  public final GambitImageButton btnLinkedIn;

  @NonNull
  public final GambitImageButton btnTwitter;

  /**
   * May be null because bind looks it up without a check, so a layout without this view still
   * binds.
   */
  @Nullable
  public final View emptyView;

  /**
   * Like emptyView, this is null when the layout has no view with this ID.
   */
  @Nullable
  public final AppCompatImageView imageViewAuthorFollow;

  @NonNull
  public final GambitImageView imgProfile;

  @NonNull
  public final View myline;

  @NonNull
  public final ConstraintLayout socialIconsLayout;

  @NonNull
  public final GambitTextView txtDescription;

  @NonNull
  public final GambitTextView txtName;

  @NonNull
  public final GambitTextView txtPosition;

  @NonNull
  public final View yourline;

  public GambitCardAuthorBinding(@NonNull ConstraintLayout rootView, @NonNull View authorBarrier,
      @NonNull Barrier barrier, @NonNull GambitImageButton btnEmail,
      @NonNull AppCompatButton btnFollow, @NonNull GambitImageButton btnLinkedIn,
      @NonNull GambitImageButton btnTwitter, @Nullable View emptyView,
      @Nullable AppCompatImageView imageViewAuthorFollow, @NonNull GambitImageView imgProfile,
      @NonNull View myline, @NonNull ConstraintLayout socialIconsLayout,
      @NonNull GambitTextView txtDescription, @NonNull GambitTextView txtName,
      @NonNull GambitTextView txtPosition, @NonNull View yourline) {
    this.rootView = rootView;
    this.authorBarrier = authorBarrier;
    this.barrier = barrier;
    this.btnEmail = btnEmail;
    this.btnFollow = btnFollow;
    this.btnLinkedIn = btnLinkedIn;
    this.btnTwitter = btnTwitter;
    this.emptyView = emptyView;
    this.imageViewAuthorFollow = imageViewAuthorFollow;
    this.imgProfile = imgProfile;
    this.myline = myline;
    this.socialIconsLayout = socialIconsLayout;
    this.txtDescription = txtDescription;
    this.txtName = txtName;
    this.txtPosition = txtPosition;
    this.yourline = yourline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GambitCardAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form: the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GambitCardAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root itself. Attaching
    // happens below, and then parent must not be null.
    View root = inflater.inflate(R.layout.gambit_card_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GambitCardAuthorBinding bind(@NonNull View rootView) {
    // On a missing required view, "id" holds the ID that was not found.
    int id;
    // Lookups run in constructor-argument order, so only the first absent required view is
    // reported; if btnEmail and txtName are both missing, the message names btnEmail.
    missingId: {
      id = R.id.authorBarrier;
      View authorBarrier = ViewBindings.findChildViewById(rootView, id);
      if (authorBarrier == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnEmail;
      GambitImageButton btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btnFollow;
      AppCompatButton btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btnLinkedIn;
      GambitImageButton btnLinkedIn = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkedIn == null) {
        break missingId;
      }

      id = R.id.btnTwitter;
      GambitImageButton btnTwitter = ViewBindings.findChildViewById(rootView, id);
      if (btnTwitter == null) {
        break missingId;
      }

      // Optional lookups neither update id nor break, so a null result flows into the constructor
      // unchanged.
      View emptyView = ViewBindings.findChildViewById(rootView, R.id.emptyView);

      // Optional in the same way as emptyView.
      AppCompatImageView imageViewAuthorFollow = 
          ViewBindings.findChildViewById(rootView, R.id.imageViewAuthorFollow);

      id = R.id.imgProfile;
      GambitImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.myline;
      View myline = ViewBindings.findChildViewById(rootView, id);
      if (myline == null) {
        break missingId;
      }

      id = R.id.socialIconsLayout;
      ConstraintLayout socialIconsLayout = ViewBindings.findChildViewById(rootView, id);
      if (socialIconsLayout == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      GambitTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtName;
      GambitTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPosition;
      GambitTextView txtPosition = ViewBindings.findChildViewById(rootView, id);
      if (txtPosition == null) {
        break missingId;
      }

      id = R.id.yourline;
      View yourline = ViewBindings.findChildViewById(rootView, id);
      if (yourline == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new GambitCardAuthorBinding((ConstraintLayout) rootView, authorBarrier, barrier,
          btnEmail, btnFollow, btnLinkedIn, btnTwitter, emptyView, imageViewAuthorFollow,
          imgProfile, myline, socialIconsLayout, txtDescription, txtName, txtPosition, yourline);
    }
    // getResourceName turns the numeric ID held in id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
