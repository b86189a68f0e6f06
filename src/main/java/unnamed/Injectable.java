package unnamed;

/**
 * A generated screen class whose views are bound once its layout exists. The generated classes of
 * the reader come from several generator versions that name the binding step onViewChanged,
 * injectViews or findViews; each one overrides its own name and the InjectionHelper calls the first.
 */
public interface Injectable {
    default void onViewChanged(ViewFinder finder) {
        injectViews(finder);
    }

    default void injectViews(ViewFinder finder) {
        findViews(finder);
    }

    default void findViews(ViewFinder finder) {
    }
}
