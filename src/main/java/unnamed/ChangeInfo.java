package unnamed;

/** A pair of positions: the span (spread) index and the page index inside it. */
public class ChangeInfo {
    public int spanIndex;
    public int pageIndex;

    public ChangeInfo(int spanIndex, int pageIndex) {
        this.spanIndex = spanIndex;
        this.pageIndex = pageIndex;
    }
}
