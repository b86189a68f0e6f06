/*
 * Binds the downloaded-PDF item layout, a ConstraintLayout root holding one image view and two
 * text views, to typed final fields. Both inflate overloads inflate the layout detached and then
 * call bind. bind finds each child by ID and either builds the binding or throws, naming the first
 * ID it could not find.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.appbt.R;

public final class ItemDownloadedPdfBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to ConstraintLayout, so a root of another class
   * throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView pdfImageView;

  @NonNull
  public final AppCompatTextView txtDelete;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Public, so an instance can be built from views the caller already holds, skipping the checks
   * in bind.
   */
  public ItemDownloadedPdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView pdfImageView, @NonNull AppCompatTextView txtDelete,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.pdfImageView = pdfImageView;
    this.txtDelete = txtDelete;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadedPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false return the root detached, with no LayoutParams derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadedPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root itself for bind; a given parent only shapes
    // the LayoutParams.
    View root = inflater.inflate(R.layout.item_downloaded_pdf, parent, false);
    // When true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadedPdfBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.pdfImageView;
      AppCompatImageView pdfImageView = ViewBindings.findChildViewById(rootView, id);
      if (pdfImageView == null) {
        break missingId;
      }

      // This ID and txtTitle's come from com.tortalin.st.R, while pdfImageView's comes from this
      // package's R. Each layout view must carry the exact ID constant used here.
      id = com.tortalin.st.R.id.txtDelete;
      AppCompatTextView txtDelete = ViewBindings.findChildViewById(rootView, id);
      if (txtDelete == null) {
        break missingId;
      }

      id = com.tortalin.st.R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all three children were found.
      return new ItemDownloadedPdfBinding((ConstraintLayout) rootView, pdfImageView, txtDelete,
          txtTitle);
    }
    // id names the lookup that failed. For example, a layout lacking the delete view reports the
    // resource name of the txtDelete constant.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
