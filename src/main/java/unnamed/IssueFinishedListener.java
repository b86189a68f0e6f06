package unnamed;

/** An EventBus listener on issue downloads; msg is the issue key. */
public interface IssueFinishedListener {
    void onFinished(String msg);
}
