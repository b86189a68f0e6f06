package unnamed;

/**
 * All behaviour comes from ReaderFragmentBase. This class only makes it concrete and final.
 */
public final class ReaderFragment extends ReaderFragmentBase {
}
