/*
 * Inflates or wraps layout_menu_locale_switch and holds its root, the radio group and the
 * Singapore and international radio buttons. bind finds all three children under the root or
 * throws, so a built binding has no null field.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.appbt.R;

/**
 * Binds R.layout.layout_menu_locale_switch, the menu's edition switch (included in fragment_menu).
 */
public final class LayoutMenuLocaleSwitchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioButton radioInternational;

  @NonNull
  public final RadioGroup radioGroupLocale;

  @NonNull
  public final RadioButton radioSingapore;

  private LayoutMenuLocaleSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton radioInternational, @NonNull RadioGroup radioGroupLocale,
      @NonNull RadioButton radioSingapore) {
    this.rootView = rootView;
    this.radioInternational = radioInternational;
    this.radioGroupLocale = radioGroupLocale;
    this.radioSingapore = radioSingapore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here; pass a null parent with attachToParent false to
   * inflate detached.
   */
  @NonNull
  public static LayoutMenuLocaleSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without attaching it; attachToParent true then
    // adds the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_menu_locale_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuLocaleSwitchBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the throw below can name the first missing view.
    int id;
    missingId: {
      id = R.id.radioInternational;
      RadioButton radioInternational = ViewBindings.findChildViewById(rootView, id);
      if (radioInternational == null) {
        break missingId;
      }

      // Lookups run in the order radioInternational, radioGroupLocale, radioSingapore, and only
      // the first missing one is reported: a layout lacking both the group and radioSingapore
      // reports radioGroupLocale.
      id = R.id.radioGroupLocale;
      RadioGroup radioGroupLocale = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupLocale == null) {
        break missingId;
      }

      id = R.id.radioSingapore;
      RadioButton radioSingapore = ViewBindings.findChildViewById(rootView, id);
      if (radioSingapore == null) {
        break missingId;
      }

      return new LayoutMenuLocaleSwitchBinding((LinearLayout) rootView, radioInternational,
          radioGroupLocale, radioSingapore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
