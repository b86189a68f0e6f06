/*
 * Base for handlers whose invoke takes a value and a SuspendContinuation; the marker constructor
 * only delegates to the no-argument one.
 */
package unnamed;

public abstract class ContinuationHandler {
   public ContinuationHandler() {
   }

   public abstract Object invoke(Object value, SuspendContinuation continuation);

   public ContinuationHandler(ConstructorMarker marker) {
      this();
   }
}
