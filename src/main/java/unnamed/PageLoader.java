package unnamed;

/** Loads the PageStore entry of a key that has none yet. */
public interface PageLoader {
    PageEntry load(String key);
}
