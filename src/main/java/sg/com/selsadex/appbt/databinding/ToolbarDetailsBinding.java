/*
 * Binds the toolbar_details layout: a Toolbar root carrying back and close buttons and a title
 * TextView. Both inflate overloads produce the root and send it to bind, which finds btnBack,
 * btnClose and tvToolbarTitle by ID and reuses the root itself as toolbar. The button IDs and the
 * title ID are resolved through different R classes. Each lookup succeeds only when the layout
 * gives that view the ID from the matching class.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

public final class ToolbarDetailsBinding implements ViewBinding {
  @NonNull
  public final Toolbar rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final AppCompatImageButton btnClose;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  public ToolbarDetailsBinding(@NonNull Toolbar rootView, @NonNull AppCompatImageButton btnBack,
      @NonNull AppCompatImageButton btnClose, @NonNull Toolbar toolbar,
      @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the addView below alone decides attachment. parent, when given,
    // still supplies the layout params.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.toolbar_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarDetailsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out and reports its resource name.
    int id;
    missingId: {
      // Checks run btnBack, btnClose, then tvToolbarTitle, and the first view not found ends
      // binding.
      id = R.id.btnBack;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnClose;
      AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The root is cast instead of looked up, because the child search does not match the root
      // itself. A root that is not a Toolbar throws ClassCastException.
      Toolbar toolbar = (Toolbar) rootView;

      // Only tvToolbarTitle uses sg.com.selsadex.appbt.R; the buttons use the imported com.tortalin.st.R.
      // Moving an ID between resource packages means changing the qualifier on its line.
      id = sg.com.selsadex.appbt.R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      return new ToolbarDetailsBinding((Toolbar) rootView, btnBack, btnClose, toolbar,
          tvToolbarTitle);
    }
    // Because id is set just before each lookup, the reported name belongs to the failing view.
    // For example, it is tvToolbarTitle's name when both buttons were found but the title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
