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

import com.tortalin.st.R;

/**
 * Binding for item_story_thread: a ConstraintLayout root holding one required label.
 */
public final class ItemStoryThreadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView storyThreadLabel;

  public ItemStoryThreadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView storyThreadLabel) {
    this.rootView = rootView;
    this.storyThreadLabel = storyThreadLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryThreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from sg.com.selsadex.appbt.R, while the child ID in bind comes from the imported
    // R. bind only succeeds if that ID matches the one the layout assigns.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.item_story_thread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryThreadBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on a miss, id holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.storyThreadLabel;
      AppCompatTextView storyThreadLabel = ViewBindings.findChildViewById(rootView, id);
      if (storyThreadLabel == null) {
        break missingId;
      }

      return new ItemStoryThreadBinding((ConstraintLayout) rootView, storyThreadLabel);
    }
    // Only reached after a failed lookup, so id always holds storyThreadLabel's ID here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
