/*
 * A callback interface with one method, which receives a ContentScope, a Composer and an int
 * changed value.
 */
package unnamed;

public interface EventHandler {
public void onEvent(ContentScope scope, Composer composer, int changed);
}
