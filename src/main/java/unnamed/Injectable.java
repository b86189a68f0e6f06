package unnamed;

/**
 * A screen whose views are looked up once its layout exists: InjectionHelper.inject hands it the
 * ViewFinder of that layout.
 */
public interface Injectable {
    void onViewChanged(ViewFinder finder);
}
