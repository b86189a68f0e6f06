package unnamed;

/**
 * The reading state kept for the loaded issues: the saved page that an issue reopens at
 * (ContentTracker). The reader invalidates it when it jumps to another page, so that the jump is not
 * undone by the saved position.
 */
public final class IssueCache {
    public static final IssueCache INSTANCE = new IssueCache();

    private IssueCache() {
    }

    public void invalidate() {
        ContentTracker.track(-1);
    }
}
