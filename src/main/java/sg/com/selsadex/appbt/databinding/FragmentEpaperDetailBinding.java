/*
 * Gives typed access to the e-paper detail layout: a PdfView and an ImageView under a
 * ConstraintLayout root. inflate builds the tree without attaching it, adds it to the parent if
 * asked, then calls bind. bind finds both children by id and fails with a NullPointerException
 * naming the first one it could not find.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

import sg.com.selsadex.pdfdirector.views.pdf.PdfView;

public final class FragmentEpaperDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PdfView pdfView;

  @NonNull
  public final ImageView shareCloseBtn;

  public FragmentEpaperDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull PdfView pdfView, @NonNull ImageView shareCloseBtn) {
    this.rootView = rootView;
    this.pdfView = pdfView;
    this.shareCloseBtn = shareCloseBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpaperDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpaperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters only. The addView
    // that follows needs a non-null parent.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.fragment_epaper_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpaperDetailBinding bind(@NonNull View rootView) {
    int id;
    // pdfView is checked before shareCloseBtn, so if both are absent the message names the pdfView
    // id.
    missingId: {
      id = R.id.pdfView;
      PdfView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.shareCloseBtn;
      ImageView shareCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareCloseBtn == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new FragmentEpaperDetailBinding((ConstraintLayout) rootView, pdfView, shareCloseBtn);
    }
    // id still holds the id whose lookup returned null, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
