/*
 * Declares a substitutable projection that exposes a value and yields a substituted projection.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

public interface SubstitutableTypeProjection extends Substitutable {
    SubstitutableTypeProjection substitute(TypeSubstitutor typeSubstitutor);

    ProjectionValue getValue();
}
