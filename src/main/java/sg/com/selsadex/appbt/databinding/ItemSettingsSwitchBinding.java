/*
 * Gives typed access to the icon, divider line, switch and title of the item_settings_switch
 * layout. The inflate overloads create the layout and pass its root to bind, which resolves each
 * child by id and feeds them to the constructor. bind also accepts a view that was inflated by
 * other means. References are fixed at construction, and a child that cannot be found makes bind
 * throw a NullPointerException carrying that child's resource name.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

import sg.com.selsadex.android.card.views.components.GambitTextView;

public final class ItemSettingsSwitchBinding implements ViewBinding {
  /**
   * The same object as the view given to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView imageIcon;

  @NonNull
  public final View line;

  @NonNull
  public final SwitchCompat switchBtn;

  @NonNull
  public final GambitTextView txtTitle;

  public ItemSettingsSwitchBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView imageIcon, @NonNull View line, @NonNull SwitchCompat switchBtn,
      @NonNull GambitTextView txtTitle) {
    this.root = root;
    this.imageIcon = imageIcon;
    this.line = line;
    this.switchBtn = switchBtn;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemSettingsSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than the parent, so bind below
    // receives the right view.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.item_settings_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks imageIcon, line, switchBtn and txtTitle in that order, and the first absent one is
   * named in the exception. The layout comes from sg.com.selsadex.appbt.R, while these ids come from
   * com.tortalin.st.R.
   */
  @NonNull
  public static ItemSettingsSwitchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.imageIcon;
      AppCompatImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.switchBtn;
      // The found view is cast to SwitchCompat on assignment, so a view with this id but another
      // class throws ClassCastException instead of the missing-view message.
      SwitchCompat switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GambitTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemSettingsSwitchBinding((ConstraintLayout) rootView, imageIcon, line, switchBtn,
          txtTitle);
    }
    // Reached only through a break above, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
