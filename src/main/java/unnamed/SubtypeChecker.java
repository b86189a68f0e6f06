/*
 * Holds a single shared instance. isSubtype unwraps the given type and hands it, together with a
 * built-in type from createType(false, true), to a helper check.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;

public final class SubtypeChecker
{
    public final static SubtypeChecker INSTANCE = new SubtypeChecker();

    public final boolean isSubtype(CheckedType type)
    {
        return kotlin.reflect.jvm.internal.impl.types.a.a.a(BuiltInTypes.INSTANCE.createType(false, true),
                TypeUnwrapper.unwrap(type), ((TypeCheckerState.b.b_2) null).a);
    }

}
