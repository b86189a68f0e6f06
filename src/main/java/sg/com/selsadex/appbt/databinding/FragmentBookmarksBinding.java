/*
 * Holds typed references to the views of the bookmarks fragment layout so callers can reach them
 * without repeated lookups. Callers get an instance either through inflate, which builds the
 * layout and hands its root to bind, or by calling bind on a root that is already inflated. bind
 * looks up each child by id in a fixed order, and the constructor only stores what bind found.
 * getRoot returns the CoordinatorLayout that the whole layout hangs from.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

import sg.com.selsadex.appbt.views.customs.SphAppBarLayout;

public final class FragmentBookmarksBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final SphAppBarLayout appBar;

  @NonNull
  public final AppCompatTextView bookmarkCount;

  @NonNull
  public final AppCompatTextView bookmarkTitle;

  @NonNull
  public final ImageView emptyBookMarksImageView;

  @NonNull
  public final LinearLayout emptyBookmarksLayout;

  /**
   * May be null, because bind does not null-check this guideline or guidelineStart, so a layout
   * without them still binds.
   */
  @Nullable
  public final Guideline guidelineEnd;

  @Nullable
  public final Guideline guidelineStart;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  public FragmentBookmarksBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SphAppBarLayout appBar, @NonNull AppCompatTextView bookmarkCount,
      @NonNull AppCompatTextView bookmarkTitle, @NonNull ImageView emptyBookMarksImageView,
      @NonNull LinearLayout emptyBookmarksLayout, @Nullable Guideline guidelineEnd,
      @Nullable Guideline guidelineStart, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bookmarkCount = bookmarkCount;
    this.bookmarkTitle = bookmarkTitle;
    this.emptyBookMarksImageView = emptyBookMarksImageView;
    this.emptyBookmarksLayout = emptyBookmarksLayout;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so the parent only supplies layout parameters, then adds the root
   * by hand when asked. A true attachToParent therefore needs a non-null parent, or parent.addView
   * throws NullPointerException.
   */
  @NonNull
  public static FragmentBookmarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.fragment_bookmarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarksBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, and the first null result breaks out of
    // this block with id still naming the missing view. For example, if appBar is found but
    // bookmarkCount is not, the break at the bookmarkCount check leaves id set to that id, and the
    // message names it.
    missingId: {
      id = R.id.appBar;
      SphAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.bookmarkCount;
      AppCompatTextView bookmarkCount = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkCount == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.bookmarkTitle;
      AppCompatTextView bookmarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkTitle == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.emptyBookMarksImageView;
      ImageView emptyBookMarksImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyBookMarksImageView == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.emptyBookmarksLayout;
      LinearLayout emptyBookmarksLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyBookmarksLayout == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.guidelineEnd;
      // Looked up without a null check, like guidelineStart, so its absence does not stop binding.
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);

      id = sg.com.selsadex.appbt.R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root to CoordinatorLayout, so binding a root of another type throws
      // ClassCastException even when every child was found.
      return new FragmentBookmarksBinding((CoordinatorLayout) rootView, appBar, bookmarkCount,
          bookmarkTitle, emptyBookMarksImageView, emptyBookmarksLayout, guidelineEnd,
          guidelineStart, recyclerView, toolbar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
