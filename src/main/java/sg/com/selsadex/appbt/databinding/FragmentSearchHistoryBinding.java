/*
 * Binds a scrollable search-history layout whose root is a NestedScrollView and exposes thirteen
 * of its children. These are two keyword flex layouts, header and toggle text views, a clear
 * button, three plain views, two guidelines, a barrier and an inner ConstraintLayout. inflate
 * builds the view tree from the layout and hands its root to bind, which resolves every child by
 * id in a fixed order. The holder is built only when all thirteen lookups succeed; otherwise bind
 * throws, naming the first absent child. Callers keep the holder and use its fields instead of
 * repeated tree searches.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import sg.com.selsadex.appbt.R;

public final class FragmentSearchHistoryBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Barrier and the two Guideline fields are ConstraintLayout helpers that position other children
   * and draw nothing themselves, yet bind still requires each of them to be present.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatImageButton btnClearHistory;

  /**
   * One of two separate FlexboxLayout containers, alongside keywordsLayout. Flexbox wraps its
   * children onto new lines as the available width runs out.
   */
  @NonNull
  public final FlexboxLayout categoryKeywordsLayout;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final FlexboxLayout keywordsLayout;

  /**
   * An inner ConstraintLayout, distinct from the NestedScrollView root (which accepts only one
   * direct child). It is found by id like every other field.
   */
  @NonNull
  public final ConstraintLayout searchHistoryLayout;

  @NonNull
  public final AppCompatTextView textSeeLessAndMore;

  @NonNull
  public final AppCompatTextView txtSearchCategory;

  @NonNull
  public final AppCompatTextView txtSearchHistory;

  /**
   * This field, viewHistoryLine and viewSeeMore are typed as plain View, so subclass-specific
   * methods need a cast.
   */
  @NonNull
  public final View viewCategoryLine;

  @NonNull
  public final View viewHistoryLine;

  @NonNull
  public final View viewSeeMore;

  public FragmentSearchHistoryBinding(@NonNull NestedScrollView rootView,
      @NonNull Barrier barrier, @NonNull AppCompatImageButton btnClearHistory,
      @NonNull FlexboxLayout categoryKeywordsLayout, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull FlexboxLayout keywordsLayout,
      @NonNull ConstraintLayout searchHistoryLayout, @NonNull AppCompatTextView textSeeLessAndMore,
      @NonNull AppCompatTextView txtSearchCategory, @NonNull AppCompatTextView txtSearchHistory,
      @NonNull View viewCategoryLine, @NonNull View viewHistoryLine, @NonNull View viewSeeMore) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnClearHistory = btnClearHistory;
    this.categoryKeywordsLayout = categoryKeywordsLayout;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.keywordsLayout = keywordsLayout;
    this.searchHistoryLayout = searchHistoryLayout;
    this.textSeeLessAndMore = textSeeLessAndMore;
    this.txtSearchCategory = txtSearchCategory;
    this.txtSearchHistory = txtSearchHistory;
    this.viewCategoryLine = viewCategoryLine;
    this.viewHistoryLine = viewHistoryLine;
    this.viewSeeMore = viewSeeMore;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps LayoutInflater returning the layout's own root, which bind casts to
    // NestedScrollView. Attaching happens through addView below, and only when requested.
    View root = inflater.inflate(R.layout.fragment_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Thirteen lookups run in field order, from barrier to viewSeeMore. For example, if
    // guidelineStart is absent, barrier, btnClearHistory, categoryKeywordsLayout and guidelineEnd
    // are found. The block is then left with id set to guidelineStart's id, and the last eight
    // children are never searched.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnClearHistory;
      AppCompatImageButton btnClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnClearHistory == null) {
        break missingId;
      }

      id = com.tortalin.st.R.id.categoryKeywordsLayout;
      FlexboxLayout categoryKeywordsLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryKeywordsLayout == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.keywordsLayout;
      FlexboxLayout keywordsLayout = ViewBindings.findChildViewById(rootView, id);
      if (keywordsLayout == null) {
        break missingId;
      }

      id = R.id.searchHistoryLayout;
      ConstraintLayout searchHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryLayout == null) {
        break missingId;
      }

      id = com.tortalin.st.R.id.textSeeLessAndMore;
      AppCompatTextView textSeeLessAndMore = ViewBindings.findChildViewById(rootView, id);
      if (textSeeLessAndMore == null) {
        break missingId;
      }

      id = R.id.txtSearchCategory;
      AppCompatTextView txtSearchCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchCategory == null) {
        break missingId;
      }

      id = R.id.txtSearchHistory;
      AppCompatTextView txtSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchHistory == null) {
        break missingId;
      }

      id = R.id.viewCategoryLine;
      View viewCategoryLine = ViewBindings.findChildViewById(rootView, id);
      if (viewCategoryLine == null) {
        break missingId;
      }

      id = R.id.viewHistoryLine;
      View viewHistoryLine = ViewBindings.findChildViewById(rootView, id);
      if (viewHistoryLine == null) {
        break missingId;
      }

      id = R.id.viewSeeMore;
      View viewSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (viewSeeMore == null) {
        break missingId;
      }

      // The root itself must be a NestedScrollView, or this cast throws ClassCastException instead
      // of the missing-view error.
      return new FragmentSearchHistoryBinding((NestedScrollView) rootView, barrier, btnClearHistory,
          categoryKeywordsLayout, guidelineEnd, guidelineStart, keywordsLayout, searchHistoryLayout,
          textSeeLessAndMore, txtSearchCategory, txtSearchHistory, viewCategoryLine, viewHistoryLine,
          viewSeeMore);
    }
    // Resolving the id to its resource name makes the error name the absent child rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
