/*
 * Wraps the e-paper cover item layout: a ConstraintLayout root with a CoverEpaperControlButton, a
 * cover ImageView and a date TextView. inflate loads the layout without attaching it, adds it to
 * the parent if asked, and hands the root to bind. bind checks the three IDs in order and builds
 * the binding only when all three are present. The fields are final, so one instance stays tied to
 * one inflated tree.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

import sg.com.selsadex.appbt.views.bnavigation.epaper.views.CoverEpaperControlButton;

public final class ItemEpaperCoverBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * If the view under this ID is not a CoverEpaperControlButton or a subclass, the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final CoverEpaperControlButton btnItemCoverEpaperControl;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final TextView txtDate;

  /**
   * Public, so a caller can wrap views it already holds without going through bind's lookups.
   */
  public ItemEpaperCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoverEpaperControlButton btnItemCoverEpaperControl, @NonNull ImageView imgCover,
      @NonNull TextView txtDate) {
    this.rootView = rootView;
    this.btnItemCoverEpaperControl = btnItemCoverEpaperControl;
    this.imgCover = imgCover;
    this.txtDate = txtDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpaperCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is returned detached, and its layout_ attributes are not turned
    // into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpaperCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from sg.com.selsadex.appbt.R, but the IDs below use the imported com.tortalin.st.R.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.item_epaper_cover, parent, false);
    // When true, parent must be non-null or addView throws NullPointerException. Adding the view
    // here instead of inside inflate keeps the returned view the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpaperCoverBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.btnItemCoverEpaperControl;
      CoverEpaperControlButton btnItemCoverEpaperControl = ViewBindings.findChildViewById(rootView, id);
      if (btnItemCoverEpaperControl == null) {
        break missingId;
      }

      id = R.id.imgCover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      // All three lookups succeeded; the cast fails if the layout root is not a ConstraintLayout.
      return new ItemEpaperCoverBinding((ConstraintLayout) rootView, btnItemCoverEpaperControl,
          imgCover, txtDate);
    }
    // Turns the failed ID into its resource name for the message. For example, when only the date
    // view is absent, the message names the txtDate entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
