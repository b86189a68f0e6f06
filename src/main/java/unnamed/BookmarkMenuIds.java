/*
 * Holds one static int, bookmark_menu, set to a fixed value but left non-final.
 */
package unnamed;

public abstract class BookmarkMenuIds {
    public static int bookmark_menu = 2131755009;
}
