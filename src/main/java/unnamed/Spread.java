package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The pages shown side by side as one unit of the reader (one page, or the pages sharing a span). */
public class Spread {
    public final List<PublicationPage> pages = new ArrayList<>();

    public void addPage(PublicationPage page) {
        pages.add(page);
    }

    public PublicationPage getPage(int index) {
        return pages.get(index);
    }

    public int pageCount() {
        return pages.size();
    }

    public int size() {
        return pages.size();
    }

    public void add(PublicationPage page) {
        pages.add(page);
    }

    public void insert(int index, PublicationPage page) {
        pages.add(index, page);
    }

    public void addAll(Spread other) {
        pages.addAll(other.pages);
    }

    public void clear() {
        pages.clear();
    }

    /** Index in this spread of the page at the given issue position, or -1. */
    public int indexOf(int position) {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getPosition() == position) {
                return i;
            }
        }
        return -1;
    }

    public void replacePage(int index, PublicationPage page) {
        pages.set(index, page);
    }

    public void removePage(int index) {
        pages.remove(index);
    }

    /** The height of the spread's tallest page. */
    public int getHeight() {
        long height = 0;
        for (PublicationPage page : pages) {
            height = Math.max(height, page.getObjectHeight());
        }
        return (int) height;
    }
}
