package unnamed;

/**
 * A marker type with no members beyond MarkerBase.
 */
public interface MarkerType extends MarkerBase {}
