package unnamed;

/** The reader library's process-wide state (not an Application): it holds the reader's MainBus. */
public final class ReaderApp {
    private static ReaderApp instance;
    private MainBus mainBus;

    public static synchronized ReaderApp getInstance() {
        if (instance == null) {
            instance = new ReaderApp();
        }
        return instance;
    }

    public synchronized MainBus getMainBus() {
        if (mainBus == null) {
            mainBus = new MainBus(AppContext.getInstance().getContext());
        }
        return mainBus;
    }
}
