/*
 * Gives typed access to the drawer search layout, whose LinearLayout root is stored twice, as
 * rootView and as drawerSearch, next to the search EditText inside it. Both inflate overloads
 * build the tree and hand its root to bind. bind looks up the text field by ID and throws with the
 * resource name when the field is absent, so a returned binding never holds a null field.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

public final class DrawerEpaperSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout drawerSearch;

  @NonNull
  public final EditText inSearch;

  public DrawerEpaperSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout drawerSearch, @NonNull EditText inSearch) {
    this.rootView = rootView;
    this.drawerSearch = drawerSearch;
    this.inSearch = inSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerEpaperSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerEpaperSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout root rather than the parent;
    // addView then attaches it, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.drawer_epaper_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerEpaperSearchBinding bind(@NonNull View rootView) {
    // The root doubles as drawerSearch because findChildViewById only searches the root's children
    // and could never return the root itself.
    LinearLayout drawerSearch = (LinearLayout) rootView;

    int id;
    // A failed lookup leaves this block with id still set to the searched ID, which the code below
    // turns into a resource name for the exception.
    missingId: {
      id = R.id.inSearch;
      EditText inSearch = ViewBindings.findChildViewById(rootView, id);
      if (inSearch == null) {
        break missingId;
      }

      return new DrawerEpaperSearchBinding((LinearLayout) rootView, drawerSearch, inSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
