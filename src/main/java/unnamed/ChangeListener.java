/*
 * Callback that receives an ArticleItem together with a boolean flag.
 */
package unnamed;

public interface ChangeListener {
    void notifyChange(ArticleItem articleItem, boolean value);
}
