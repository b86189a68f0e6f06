/*
 * Wraps the no-network error layout in an object whose fields point at its ConstraintLayout root
 * and two text views, a header and a message. Callers either inflate the layout, adding it to a
 * parent if asked, or pass an existing view to bind. Both paths end in bind, which checks each
 * required view and throws rather than returning a partial binding.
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

public final class ErrorNoNetworkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView errorHeader;

  @NonNull
  public final AppCompatTextView errorMessage;

  public ErrorNoNetworkBinding(@NonNull ConstraintLayout rootView,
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
  public static ErrorNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater applies no layout parameters to the root until it is added to
    // some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.error_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorNoNetworkBinding bind(@NonNull View rootView) {
    // Both lookups reuse id, so at the throw it holds whichever ID failed; the header-then-message
    // order decides which one is reported.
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

      // Only reached when neither lookup broke out of the block, so both text views passed to the
      // constructor are non-null.
      return new ErrorNoNetworkBinding((ConstraintLayout) rootView, errorHeader, errorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
