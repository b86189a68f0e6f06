package unnamed;

/**
 * All behaviour comes from BaseFragment, the base of the reader's fragments. This class only
 * makes it final.
 */
public final class ReaderFragment extends BaseFragment {
}
