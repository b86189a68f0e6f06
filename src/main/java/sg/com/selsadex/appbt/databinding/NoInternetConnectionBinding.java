/*
 * Binds the no-internet layout, a ConstraintLayout root holding a retry button, a description, a
 * guideline, an image and a title. Its ids are spread over three R classes, so an id changed in
 * any of them must be matched in the layout, or bind throws. inflate creates the root unattached,
 * adds it to parent only when asked, and then calls bind. bind checks the five views in order and
 * reports the first missing one by resource name.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

/**
 * Binding for no_internet_connection. The unqualified R here is com.tortalin.st.R, so ids without a
 * package prefix come from there. The layout and most other ids come from sg.com.selsadex.appbt.R.
 */
public final class NoInternetConnectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnTryAgain;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final Guideline guidelineWifiTop;

  @NonNull
  public final AppCompatImageView icWifiOffline;

  @NonNull
  public final AppCompatTextView title;

  public NoInternetConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnTryAgain, @NonNull AppCompatTextView description,
      @NonNull Guideline guidelineWifiTop, @NonNull AppCompatImageView icWifiOffline,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.description = description;
    this.guidelineWifiTop = guidelineWifiTop;
    this.icWifiOffline = icWifiOffline;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached shorthand: with no parent, the root gets no layout params from a parent and must be
    // added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is resolved through sg.com.selsadex.appbt.R, even though R in this file is
    // com.tortalin.st.R.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.no_internet_connection, parent, false);
    // Attaching after inflation, rather than through the inflater, keeps root as the value passed
    // to bind. parent must be non-null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoInternetConnectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unqualified, so this id comes from com.tortalin.st.R.
      id = R.id.btn_try_again;
      AppCompatButton btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      // Qualified explicitly because the unqualified R in this file resolves to the other class.
      id = sg.com.selsadex.appbt.R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.guidelineWifiTop;
      Guideline guidelineWifiTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineWifiTop == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.ic_wifi_offline;
      AppCompatImageView icWifiOffline = ViewBindings.findChildViewById(rootView, id);
      if (icWifiOffline == null) {
        break missingId;
      }

      // This id comes from a third class, sg.com.selsadex.R. The view in the layout must carry that id,
      // or binding fails.
      id = sg.com.selsadex.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException even after all five lookups succeed.
      return new NoInternetConnectionBinding((ConstraintLayout) rootView, btnTryAgain, description,
          guidelineWifiTop, icWifiOffline, title);
    }
    // id holds the last id tried, which may belong to any of the three R classes. getResourceName
    // reports it with its own package, which shows which class it came from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
