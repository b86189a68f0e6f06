/*
 * Single-method callback that receives the ClickableItem a click refers to.
 */
package unnamed;

public interface ClickHandler {
   void onClick(ClickableItem item);
}
