/*
 * A frame that can return its caller's frame, forming a chain.
 */
package unnamed;

public interface CallerFrame {

    CallerFrame getCallerFrame();
}
