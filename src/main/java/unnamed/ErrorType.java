/*
 * Holds an immutable type value built from a declaration, a member scope, an error kind, type
 * arguments, a nullability flag and format parameters. Its presentable name is formatted once, in
 * the constructor, from the kind's string and the parameters. withNullability and
 * copyWithArguments build new instances from the current fields with a copied parameter array.
 * refine and replaceAttributes return the same instance, and getAttributes returns a value from a
 * static call instead of a field.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind;

public final class ErrorType extends AbstractRenderableType {
    public final List arguments;
    public final String[] formatParams;
    public final ErrorTypeKind kind;
    public final MemberScope memberScope;
    public final boolean nullable;
    public final String presentableName;
    public final TypeDeclaration typeDeclaration;

    /**
     * Bit 8 of defaults replaces the list with an empty list, and bit 0x10 forces nullable to
     * false. For example, defaults = 0x18 yields an empty argument list and a non-nullable type,
     * whatever list and nullable were passed.
     */
    public ErrorType(TypeDeclaration typeDeclaration, MemberScope memberScope, ErrorTypeKind errorTypeKind, List list, boolean nullable, String[] params, int defaults,
            DefaultConstructorMarker marker) {
        this(typeDeclaration, memberScope, errorTypeKind, (defaults & 8) != 0 ? ListFactories.emptyList() : list, (defaults & 0x10) != 0 ? false : nullable, params);
    }

    public ErrorType(TypeDeclaration typeDeclaration, MemberScope memberScope, ErrorTypeKind errorTypeKind, List list, boolean nullable, String... params) {
        // Each getClass call throws NullPointerException on a null argument, so a null
        // declaration, scope, kind, list or parameter array fails before any field is assigned.
        typeDeclaration.getClass();
        memberScope.getClass();
        errorTypeKind.getClass();
        list.getClass();
        params.getClass();
        this.typeDeclaration = typeDeclaration;
        this.memberScope = memberScope;
        this.kind = errorTypeKind;
        this.arguments = list;
        this.nullable = nullable;
        this.formatParams = params;
        StringCompanion stringCompanion = StringCompanion.INSTANCE;
        // The kind's string is the pattern and the parameters are its arguments; if the pattern
        // refers to more arguments than were given, String.format throws and construction fails.
        String format = errorTypeKind.h();
        final Object[] formatArgs = Arrays.copyOf(params, params.length);
        this.presentableName = String.format(format, Arrays.copyOf(formatArgs, formatArgs.length));
    }

    @Override
    public List getArguments() {
        return this.arguments;
    }

    /**
     * Attributes are not stored per instance; every call returns the result of the same static
     * call.
     */
    @Override
    public kotlin.reflect.jvm.internal.impl.types.j getAttributes() {
        return kotlin.reflect.jvm.internal.impl.types.j.c.h();
    }

    @Override
    public TypeDeclaration getTypeDeclaration() {
        return this.typeDeclaration;
    }

    @Override
    public boolean isMarkedNullable() {
        return this.nullable;
    }

    /**
     * Delegates to withNullability, so the result is always a new ErrorType.
     */
    @Override
    public UnwrappedType makeNullableAsSpecified(boolean markedNullable) {
        return withNullability(markedNullable);
    }

    @Override
    public UnwrappedType refineUnwrapped(kotlin.reflect.jvm.internal.impl.types.checker.c refiner) {
        return refine(refiner);
    }

    @Override
    public UnwrappedType withAttributes(kotlin.reflect.jvm.internal.impl.types.j attributes) {
        return replaceAttributes(attributes);
    }

    /**
     * Builds a new instance rather than changing this one, so the presentable name is formatted
     * again; the parameter array is copied, so the two instances never share it.
     */
    @Override
    public AbstractRenderableType withNullability(boolean markedNullable) {
        TypeDeclaration declaration = getTypeDeclaration();
        MemberScope scope = getMemberScope();
        ErrorTypeKind errorTypeKind = this.kind;
        List typeArguments = getArguments();
        String[] params = this.formatParams;
        return new ErrorType(declaration, scope, errorTypeKind, typeArguments, markedNullable, (String[]) Arrays.copyOf(params, params.length));
    }

    /**
     * Apart from the null check, the attributes are ignored, which fits getAttributes not reading
     * any field.
     */
    @Override
    public AbstractRenderableType replaceAttributes(kotlin.reflect.jvm.internal.impl.types.j attributes) {
        attributes.getClass();
        return this;
    }

    public final String getPresentableName() {
        return this.presentableName;
    }

    public final ErrorTypeKind getKind() {
        return this.kind;
    }

    /**
     * Refinement returns this same instance; only a null refiner makes it fail.
     */
    @Override
    public ErrorType refine(kotlin.reflect.jvm.internal.impl.types.checker.c refiner) {
        refiner.getClass();
        return this;
    }

    /**
     * Keeps declaration, scope, kind, nullability and a copy of the parameters and replaces only
     * the type arguments; a null list throws at the check.
     */
    public final ErrorType copyWithArguments(List list) {
        list.getClass();
        TypeDeclaration declaration = getTypeDeclaration();
        MemberScope scope = getMemberScope();
        ErrorTypeKind errorTypeKind = this.kind;
        boolean markedNullable = isMarkedNullable();
        final String[] params = this.formatParams;
        return new ErrorType(declaration, scope, errorTypeKind, list, markedNullable, (String[]) Arrays.copyOf(params, params.length));
    }

    @Override
    public MemberScope getMemberScope() {
        return this.memberScope;
    }
}
