/*
 * Returns a new PointerTracker instance on each call to create.
 */
package unnamed;

public abstract class PointerInputFactory {

  public static final PointerTracker create() {
    return new androidx.compose.ui.input.pointer.util.a();
  }
}
