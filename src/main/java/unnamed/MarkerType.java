/*
 * Declares an abstract subclass of MarkerBase that adds no members.
 */
package unnamed;

public abstract class MarkerType extends MarkerBase {}
