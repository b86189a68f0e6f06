/*
 * Single-method callback handed a fragment manager and the fragment to attach.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface FragmentAttacher {
  void attachFragment(FragmentManager fragmentManager, Fragment fragment);
}
