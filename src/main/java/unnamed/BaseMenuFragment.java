package unnamed;

import android.app.Fragment;

/**
 * A menu fragment of the older article screens (a platform fragment of the screen's layout with an
 * empty view): its subclass adds a menu item; navigateUp leaves the screen, back to the page view
 * that opened it.
 */
public class BaseMenuFragment extends Fragment {

    public void navigateUp() {
        getActivity().finish();
    }
}
