package unnamed;

/** An EventBus listener on issue downloads; msg is the issue key. */
public interface IssueLoadedListener {
    void onIssueLoaded(String msg);
}
