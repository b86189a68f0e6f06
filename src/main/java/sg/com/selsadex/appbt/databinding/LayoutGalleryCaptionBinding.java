package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

public final class LayoutGalleryCaptionBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView caption;

  @NonNull
  public final NestedScrollView captionContainer;

  @NonNull
  public final AppCompatTextView copyright;

  @NonNull
  public final AppCompatTextView credit;

  public LayoutGalleryCaptionBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView caption, @NonNull NestedScrollView captionContainer,
      @NonNull AppCompatTextView copyright, @NonNull AppCompatTextView credit) {
    this.rootView = rootView;
    this.caption = caption;
    this.captionContainer = captionContainer;
    this.copyright = copyright;
    this.credit = credit;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGalleryCaptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the caption with no parent, leaving attachment and layout params to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGalleryCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from the parent without
    // adding it. Adding happens only in the branch below.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.layout_gallery_caption, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGalleryCaptionBinding bind(@NonNull View rootView) {
    int id;
    // Every id is assigned before its lookup, so a break carries the failing id down to the
    // exception.
    missingId: {
      id = R.id.caption;
      AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The container is the root view itself, cast rather than searched for, so captionContainer
      // and rootView end up as the same object. It needs no null check because the root is already
      // in hand.
      NestedScrollView captionContainer = (NestedScrollView) rootView;

      id = R.id.copyright;
      AppCompatTextView copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.credit;
      AppCompatTextView credit = ViewBindings.findChildViewById(rootView, id);
      if (credit == null) {
        break missingId;
      }

      // The root is cast again here; a root that is not a NestedScrollView would already have
      // failed at the container cast.
      return new LayoutGalleryCaptionBinding((NestedScrollView) rootView, caption, captionContainer,
          copyright, credit);
    }
    // Reached only through a break. The id is turned into its resource name so the message says
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
