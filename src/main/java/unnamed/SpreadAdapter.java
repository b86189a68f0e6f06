package unnamed;

/** A page pager's adapter whose current spread can be zoomed and panned sideways. */
public interface SpreadAdapter {
    boolean isZoomed();

    boolean canPanHorizontally();
}
