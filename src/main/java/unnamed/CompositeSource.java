/*
 * Marker interface joining BooleanState and ua2 without adding any members.
 */
package unnamed;

public interface CompositeSource extends BooleanState, ua2 {}
