/*
 * Rebuilds a Kotlin type with new type arguments or annotations, and returns the input instance
 * when nothing differs. substituteFlexible turns the annotations into attributes, then splits on
 * the unwrapped form. A type with lower and upper bounds is rebuilt bound by bound, and an
 * AbstractRenderableType is rebuilt directly by substituteSimpleType. The WithDefaults variants
 * read their omitted values from the type itself, selected by bitmask.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory;

public abstract class TypeSubstitutionKt {

    public static final AbstractRenderableType asSimpleType(KotlinType type) {
        AbstractKotlinType unwrapped = type.K0();
        AbstractRenderableType simpleType = (unwrapped instanceof AbstractRenderableType) ? (AbstractRenderableType) unwrapped : null;
        if (simpleType != null) {
            return simpleType;
        } else {
            // Only the AbstractRenderableType case succeeds; any other unwrapped form goes to
            // Failures.illegalState with the type in the message.
            Failures.illegalState("This is should be simple type: ", type);
            return null;
        }
    }

    public static final KotlinType substitute(KotlinType type, List arguments, Annotations newAnnotations) {
        // Mask 4 defaults only flexibleArguments, so the upper bound receives the same argument
        // list as the lower bound.
        return substituteWithDefaults(type, arguments, newAnnotations, null, 4, null);
    }

    public static KotlinType substituteWithDefaults(
            KotlinType type, List arguments, Annotations newAnnotations, List flexibleArguments, int defaultMask, Object marker) {

        if ((defaultMask & 1) != 0) {
            arguments = type.F0();
        }

        if ((defaultMask & 2) != 0) {
            newAnnotations = type.getAnnotations();
        }

        // This check must come after bit 1: with mask 5, arguments first become type.F0(), and
        // flexibleArguments then copies that defaulted list.
        if ((defaultMask & 4) != 0) {
            flexibleArguments = arguments;
        }

        return substituteFlexible(type, arguments, newAnnotations, flexibleArguments);
    }

    public static final KotlinType substituteFlexible(KotlinType type, List newArguments, Annotations newAnnotations, List newFlexibleArgument) {
        // Lists and annotations are compared by reference. An empty new argument list alone never
        // triggers a rebuild, so substitute(type, emptyList, type.getAnnotations()) returns type
        // itself.
        if (!newArguments.isEmpty() && newArguments != type.F0() || newAnnotations != type.getAnnotations()) {
            kotlin.reflect.jvm.internal.impl.types.j attributes = TypeAttributeUtils.replaceAnnotations(type.G0(),
                    newAnnotations instanceof FilteredAnnotations && newAnnotations.isEmpty() ? Annotations.a0.b() : newAnnotations);

            AbstractKotlinType unwrapped = type.K0();
            if (unwrapped instanceof DelegatingSimpleType) {
                // Both bounds share the new attributes; the lower bound takes newArguments and the
                // upper bound takes newFlexibleArgument.
                DelegatingSimpleType flexibleType = (DelegatingSimpleType) unwrapped;
                return KotlinTypeFactory.d(
                        substituteSimpleType(flexibleType.getLowerBound(), newArguments, attributes),
                        substituteSimpleType(flexibleType.getUpperBound(), newFlexibleArgument, attributes));
            } else if (unwrapped instanceof AbstractRenderableType) {
                return substituteSimpleType((AbstractRenderableType) unwrapped, newArguments, attributes);
            } else {
                NoWhenBranchKt.noWhenBranchMatched();
                return null;
            }
        } else {
            return type;
        }
    }

    public static final AbstractRenderableType substituteSimpleType(
            AbstractRenderableType type,
            List arguments,
            kotlin.reflect.jvm.internal.impl.types.j newAttributes) {

        // Empty arguments mean the existing ones are kept. If the attributes are also the same
        // instance, the type is returned as is; otherwise only its attributes are replaced.
        if (arguments.isEmpty() && newAttributes == type.G0()) {
            return type;
        } else if (arguments.isEmpty()) {
            return type.replaceAttributes(newAttributes);
        } else {
            // Error types rebuild themselves through T0. Other types are recreated with the new
            // attributes and arguments while keeping type.H0() and type.I0().
            return type instanceof ErrorType
                    ? ((ErrorType) type).T0(arguments)
                    : KotlinTypeFactory.j(newAttributes, type.H0(), arguments, type.I0(), null, 16, null);
        }
    }

    public static AbstractRenderableType substituteSimpleTypeWithDefaults(
            AbstractRenderableType type,
            List arguments,
            kotlin.reflect.jvm.internal.impl.types.j newAttributes,
            int defaultMask,
            Object marker) {

        if ((defaultMask & 1) != 0) {
            arguments = type.F0();
        }

        if ((defaultMask & 2) != 0) {
            newAttributes = type.G0();
        }

        return substituteSimpleType(type, arguments, newAttributes);
    }
}
