package unnamed;

/** Told when a PageStore has loaded the entry of a key. */
public interface PageListener {
    void onLoaded(String key);
}
