package unnamed;

/** An EventBus listener on issue downloads; msg is the issue key. */
public interface PageDoneListener {
    void onPageDone(String msg, int position);
}
