package unnamed;

/** An EventBus listener on issue downloads; msg is the issue key. */
public interface PageIndexListener {
    void onIndexDone(String msg, int position);
}
