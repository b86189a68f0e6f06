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
}
