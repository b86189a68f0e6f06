package unnamed;

/**
 * One entry of a PageStore: a title, its text and the loaded item (null until loaded).
 */
public final class PageEntry {
    public final String title;
    public final String text;
    public final Object item;

    public PageEntry(String title, String text, Object item) {
        this.title = title;
        this.text = text;
        this.item = item;
    }

    public String title() {
        return title;
    }

    public String text() {
        return text;
    }

    public Object getItem() {
        return item;
    }
}
