package unnamed;

/** A thumbnail of the page strip: selected (framed) or not, and its images released. */
public interface ThumbnailPage {
    void select();

    void deselect();

    void recycle2();
}
