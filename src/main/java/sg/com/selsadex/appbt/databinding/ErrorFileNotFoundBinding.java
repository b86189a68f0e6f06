/*
 * Binds the file-not-found error layout, exposing its ConstraintLayout root and the header and
 * message text views. The two-argument inflate creates the tree unattached, optionally adds it to
 * the parent, and passes the root to bind. bind resolves the header and then the message, and
 * either returns a complete binding or throws NullPointerException naming the first ID it could
 * not find.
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

import sg.com.selsadex.appbt.R;

public final class ErrorFileNotFoundBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView errorHeader;

  @NonNull
  public final AppCompatTextView errorMessage;

  public ErrorFileNotFoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView errorHeader, @NonNull AppCompatTextView errorMessage) {
    this.rootView = rootView;
    this.errorHeader = errorHeader;
    this.errorMessage = errorMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorFileNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed so the root's layout parameters are generated for it, but attaching is
   * left to addView, so parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ErrorFileNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.error_file_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorFileNotFoundBinding bind(@NonNull View rootView) {
    // id always holds the lookup in progress, and the header is checked before the message, so a
    // layout lacking both reports the header ID.
    int id;
    missingId: {
      id = R.id.errorHeader;
      AppCompatTextView errorHeader = ViewBindings.findChildViewById(rootView, id);
      if (errorHeader == null) {
        break missingId;
      }

      id = com.tortalin.st.R.id.errorMessage;
      AppCompatTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      // Reached only when both text views were found; the cast of the root to ConstraintLayout is
      // unchecked.
      return new ErrorFileNotFoundBinding((ConstraintLayout) rootView, errorHeader, errorMessage);
    }
    // getResourceName gives text in the package:type/entry form, which is appended to the fixed
    // prefix so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
