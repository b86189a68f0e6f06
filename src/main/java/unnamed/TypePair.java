/*
 * Holds a non-null type parameter with a lower and an upper type, and reports whether the two
 * types are equivalent by passing both to the static c method on b.a_4 in the checker package.
 */
package unnamed;

public final class TypePair {
    public final TypeParameterRef parameter;
    public final TypeRef lowerType;
    public final TypeRef upperType;

    public TypePair(TypeParameterRef parameter, TypeRef lowerType, TypeRef upperType) {
        parameter.getClass();
        lowerType.getClass();
        upperType.getClass();
        this.parameter = parameter;
        this.lowerType = lowerType;
        this.upperType = upperType;
    }

    public final TypeRef getLowerType() {
        return this.lowerType;
    }

    public final TypeRef getUpperType() {
        return this.upperType;
    }

    public final TypeParameterRef getParameter() {
        return this.parameter;
    }

    public final boolean isEquivalent() {
        return kotlin.reflect.jvm.internal.impl.types.checker.b.a_4.c(this.lowerType, this.upperType);
    }
}
