/*
 * Abstract values that combine by union or intersection and convert to a KClass.
 */
package unnamed;

import kotlin.reflect.KClass;

public abstract class TypeMerger {
    public abstract KClass toStructure();
    public abstract TypeMerger union(TypeMerger typeMerger);
    public abstract TypeMerger intersect(TypeMerger typeMerger);
}
