package com.selsadex.straitstimes.common;

import androidx.fragment.app.Fragment;

/**
 * Base of the older app's secondary fragments (settings pages and the like).
 */
public class BaseFragment extends Fragment {
}
