/*
 * Contract for objects exposing one no-argument initialization step.
 */
package unnamed;

public interface Initializable {
    void initialize();
}
