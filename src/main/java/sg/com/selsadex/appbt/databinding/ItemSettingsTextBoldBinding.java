/*
 * Binds the message, subtitle, title and bottom-line views of the item_settings_text_bold layout
 * to final fields. It has the same shape as the item_settings_text binding without the premium
 * access description. inflate builds the layout and calls bind, bind finds each child in turn, and
 * the constructor stores them. A child that is not found makes bind throw a NullPointerException
 * with that child's resource name.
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

public final class ItemSettingsTextBoldBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final GambitTextView txtMessage;

  @NonNull
  public final GambitTextView txtSubTitle;

  @NonNull
  public final GambitTextView txtTitle;

  @NonNull
  public final View viewBottomLine;

  public ItemSettingsTextBoldBinding(@NonNull ConstraintLayout root,
      @NonNull GambitTextView txtMessage, @NonNull GambitTextView txtSubTitle,
      @NonNull GambitTextView txtTitle, @NonNull View viewBottomLine) {
    this.root = root;
    this.txtMessage = txtMessage;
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
  public static ItemSettingsTextBoldBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root comes back unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsTextBoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id comes from sg.com.selsadex.appbt.R and the child ids from com.tortalin.st.R.
    // Passing false keeps bind's argument the inflated root rather than the parent.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.item_settings_text_bold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks txtMessage, txtSubTitle, txtTitle and then viewBottomLine; the first one absent ends
   * the search and is the one reported.
   */
  @NonNull
  public static ItemSettingsTextBoldBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.txtMessage;
      GambitTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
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
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout at the top of the layout, and the argument order must
      // match the constructor's parameter list.
      return new ItemSettingsTextBoldBinding((ConstraintLayout) rootView, txtMessage, txtSubTitle,
          txtTitle, viewBottomLine);
    }
    // id still names the failed lookup here, since every path into this line comes through a
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
