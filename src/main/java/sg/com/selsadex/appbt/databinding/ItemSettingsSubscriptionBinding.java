/*
 * Holds typed references to the child views of the item_settings_subscription layout so callers
 * need no lookups of their own. Either inflate method builds the layout from a LayoutInflater and
 * passes the new root to bind. bind finds each child by id and hands them all to the constructor,
 * and it can also be called on a view inflated elsewhere. The fields are set once and never
 * change, so a binding stays tied to the view tree it was built from.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.android.card.views.components.GambitTextView;
import sg.com.selsadex.appbt.R;

public final class ItemSettingsSubscriptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View gap;

  @NonNull
  public final AppCompatImageView imageIcon;

  @NonNull
  public final GambitTextView txtManageSubscription;

  @NonNull
  public final GambitTextView txtSubscriptionName;

  @NonNull
  public final GambitTextView txtTitle;

  @NonNull
  public final View viewBottomLine;

  public ItemSettingsSubscriptionBinding(@NonNull ConstraintLayout root, @NonNull View gap,
      @NonNull AppCompatImageView imageIcon, @NonNull GambitTextView txtManageSubscription,
      @NonNull GambitTextView txtSubscriptionName, @NonNull GambitTextView txtTitle,
      @NonNull View viewBottomLine) {
    this.root = root;
    this.gap = gap;
    this.imageIcon = imageIcon;
    this.txtManageSubscription = txtManageSubscription;
    this.txtSubscriptionName = txtSubscriptionName;
    this.txtTitle = txtTitle;
    this.viewBottomLine = viewBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemSettingsSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false in this call, so the inflater returns the inflated root
    // rather than the parent and bind receives the right view; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_settings_subscription, parent, false);
    // When attachToParent is true, parent must not be null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are looked up in field order, so a layout missing several ids reports the first one.
   * Only gap's id comes from sg.com.selsadex.appbt.R and the rest from com.tortalin.st.R. Each id must
   * match a view under rootView.
   */
  @NonNull
  public static ItemSettingsSubscriptionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return, and falls through
    // to the throw with id still set to the view that was not found.
    missingId: {
      id = R.id.gap;
      // findChildViewById searches below rootView's children and never matches rootView itself; if
      // rootView is not a ViewGroup it returns null, so this first lookup fails and the message
      // names gap.
      View gap = ViewBindings.findChildViewById(rootView, id);
      if (gap == null) {
        break missingId;
      }

      id = com.tortalin.st.R.id.imageIcon;
      AppCompatImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = com.tortalin.st.R.id.txtManageSubscription;
      GambitTextView txtManageSubscription = ViewBindings.findChildViewById(rootView, id);
      if (txtManageSubscription == null) {
        break missingId;
      }

      id = com.tortalin.st.R.id.txtSubscriptionName;
      GambitTextView txtSubscriptionName = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionName == null) {
        break missingId;
      }

      id = com.tortalin.st.R.id.txtTitle;
      GambitTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = com.tortalin.st.R.id.viewBottomLine;
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // fails here with ClassCastException.
      return new ItemSettingsSubscriptionBinding((ConstraintLayout) rootView, gap, imageIcon,
          txtManageSubscription, txtSubscriptionName, txtTitle, viewBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
