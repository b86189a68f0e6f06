/*
 * Binds the text views and bottom line of the item_settings_text layout to final fields. A caller
 * either inflates through one of the inflate methods, which then call bind, or passes an existing
 * root straight to bind. bind checks the children one at a time. It then either builds the binding
 * or throws a NullPointerException naming the first child it could not find.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

import sg.com.selsadex.android.card.views.components.GambitTextView;

public final class ItemSettingsTextBinding implements ViewBinding {
  /**
   * Top view of the layout and the value getRoot returns; bind obtains it by casting its argument.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final GambitTextView txtMessage;

  @NonNull
  public final GambitTextView txtPremiumAccessDescription;

  @NonNull
  public final GambitTextView txtSubTitle;

  @NonNull
  public final GambitTextView txtTitle;

  @NonNull
  public final View viewBottomLine;

  public ItemSettingsTextBinding(@NonNull ConstraintLayout root,
      @NonNull GambitTextView txtMessage, @NonNull GambitTextView txtPremiumAccessDescription,
      @NonNull GambitTextView txtSubTitle, @NonNull GambitTextView txtTitle,
      @NonNull View viewBottomLine) {
    this.root = root;
    this.txtMessage = txtMessage;
    this.txtPremiumAccessDescription = txtPremiumAccessDescription;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
    this.viewBottomLine = viewBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemSettingsTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id comes from sg.com.selsadex.appbt.R, while the child ids in bind come from the
    // imported com.tortalin.st.R. Passing false keeps the inflated root as the return value, and
    // attaching is done afterwards by addView.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.item_settings_text, parent, false);
    // With attachToParent true, parent must not be null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up txtMessage, txtPremiumAccessDescription, txtSubTitle, txtTitle and viewBottomLine in
   * that order. For example, with both txtSubTitle and viewBottomLine absent the message names
   * txtSubTitle, because the search stops at the first gap.
   */
  @NonNull
  public static ItemSettingsTextBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.txtMessage;
      GambitTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtPremiumAccessDescription;
      GambitTextView txtPremiumAccessDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtPremiumAccessDescription == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      GambitTextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GambitTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewBottomLine;
      // viewBottomLine is typed as plain View, so any view with this id passes; the text fields
      // instead need a GambitTextView or fail with ClassCastException.
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new ItemSettingsTextBinding((ConstraintLayout) rootView, txtMessage,
          txtPremiumAccessDescription, txtSubTitle, txtTitle, viewBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
