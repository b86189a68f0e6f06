/*
 * Binds the st_tutorials layout, a ConstraintLayout root holding four guidelines, three buttons
 * and an image view. Every one of the eight child views is required: bind looks them up in field
 * order and throws a NullPointerException naming the first one that is absent. Both inflate
 * overloads inflate the layout detached, add it to parent if asked, and then call bind, so the
 * same checks apply whichever entry point is used.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.appbt.R;

public final class StTutorialsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The guidelines are required, so a layout that drops any of the four fails in bind instead of
   * leaving the field null.
   */
  @NonNull
  public final Guideline bookmarkHorizontalGuide;

  @NonNull
  public final Guideline bottomHorizontalGuide;

  /**
   * gotItBookmark, gotItEpaperCover and gotItNotification are three separate buttons in the one
   * layout. This class only hands them out and sets no listeners or visibility on them.
   */
  @NonNull
  public final AppCompatButton gotItBookmark;

  @NonNull
  public final AppCompatButton gotItEpaperCover;

  @NonNull
  public final AppCompatButton gotItNotification;

  @NonNull
  public final Guideline topHorizontalGuide;

  @NonNull
  public final AppCompatImageView tutorialImg;

  @NonNull
  public final Guideline verticalGuide;

  public StTutorialsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bookmarkHorizontalGuide, @NonNull Guideline bottomHorizontalGuide,
      @NonNull AppCompatButton gotItBookmark, @NonNull AppCompatButton gotItEpaperCover,
      @NonNull AppCompatButton gotItNotification, @NonNull Guideline topHorizontalGuide,
      @NonNull AppCompatImageView tutorialImg, @NonNull Guideline verticalGuide) {
    this.rootView = rootView;
    this.bookmarkHorizontalGuide = bookmarkHorizontalGuide;
    this.bottomHorizontalGuide = bottomHorizontalGuide;
    this.gotItBookmark = gotItBookmark;
    this.gotItEpaperCover = gotItEpaperCover;
    this.gotItNotification = gotItNotification;
    this.topHorizontalGuide = topHorizontalGuide;
    this.tutorialImg = tutorialImg;
    this.verticalGuide = verticalGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StTutorialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StTutorialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added to parent carrying the layout params the
    // inflater derived from parent.
    View root = inflater.inflate(R.layout.st_tutorials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StTutorialsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out and reports its resource name.
    int id;
    missingId: {
      // Lookups follow the order of the constructor's arguments. With gotItBookmark and
      // tutorialImg both missing, only gotItBookmark is reported.
      id = R.id.bookmarkHorizontalGuide;
      Guideline bookmarkHorizontalGuide = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkHorizontalGuide == null) {
        break missingId;
      }

      id = R.id.bottomHorizontalGuide;
      Guideline bottomHorizontalGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomHorizontalGuide == null) {
        break missingId;
      }

      id = R.id.gotItBookmark;
      AppCompatButton gotItBookmark = ViewBindings.findChildViewById(rootView, id);
      if (gotItBookmark == null) {
        break missingId;
      }

      id = R.id.gotItEpaperCover;
      AppCompatButton gotItEpaperCover = ViewBindings.findChildViewById(rootView, id);
      if (gotItEpaperCover == null) {
        break missingId;
      }

      id = R.id.gotItNotification;
      AppCompatButton gotItNotification = ViewBindings.findChildViewById(rootView, id);
      if (gotItNotification == null) {
        break missingId;
      }

      id = R.id.topHorizontalGuide;
      Guideline topHorizontalGuide = ViewBindings.findChildViewById(rootView, id);
      if (topHorizontalGuide == null) {
        break missingId;
      }

      id = R.id.tutorialImg;
      AppCompatImageView tutorialImg = ViewBindings.findChildViewById(rootView, id);
      if (tutorialImg == null) {
        break missingId;
      }

      id = R.id.verticalGuide;
      Guideline verticalGuide = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuide == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new StTutorialsBinding((ConstraintLayout) rootView, bookmarkHorizontalGuide,
          bottomHorizontalGuide, gotItBookmark, gotItEpaperCover, gotItNotification,
          topHorizontalGuide, tutorialImg, verticalGuide);
    }
    // id holds the ID of the lookup that failed, because each lookup assigns id before it
    // searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
