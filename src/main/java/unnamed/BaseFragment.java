package unnamed;

import androidx.fragment.app.Fragment;

/** Base of the reader's fragments. */
public class BaseFragment extends Fragment {
}
