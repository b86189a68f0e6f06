/*
 * Maps a Kotlin type to a JVM type built by a JvmTypeFactory, but only for built-in cases:
 * primitives, primitive arrays, and kotlin-package classes that have a Java counterpart. Every
 * other type yields null.
 */
package unnamed;

import java.util.Iterator;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;
import kotlin.reflect.jvm.internal.impl.types.TypeSystemCommonBackendContext;

public abstract class SignatureMapper {

    /**
     * The checks run in a fixed order on the type's constructor, and the first match returns. A
     * class that is neither a primitive nor a primitive array falls through to the kotlin-package
     * lookup.
     */
    public static final Object mapTypeDescriptor(TypeSystemCommonBackendContext typeSystem, KotlinTypeMarker type, JvmTypeFactory factory, TypeMappingMode mode) {
        TypeConstructorMarker constructor;
        PrimitiveType primitiveType;
        ClassId classId;
        Object primitiveTypeDescriptor;

        constructor = typeSystem.typeConstructor(type);

        // Only class type constructors map to built-in types
        if (typeSystem.isClassTypeConstructor(constructor)) {
            // Check if the constructor is a primitive type
            primitiveType = typeSystem.getPrimitiveType(constructor);
            if (primitiveType != null) {
                primitiveTypeDescriptor = factory.createPrimitiveType(primitiveType);
                // A nullable type, or one with enhanced nullability, goes through factory.boxType.
                // A non-null primitive keeps its primitive form.
                return maybeBox(factory, primitiveTypeDescriptor, typeSystem.isNullableType(type) || TypeNullabilityUtils.hasEnhancedNullability(typeSystem, type));
            }

            // Check if the constructor is a primitive array type
            primitiveType = typeSystem.getPrimitiveArrayType(constructor);
            if (primitiveType != null) {
                // The descriptor is "[" followed by the element's JVM descriptor letter. For
                // example, IntArray gives "[I".
                primitiveTypeDescriptor = "[" + JvmPrimitiveType.get(primitiveType).getDesc();
                return factory.createFromString((String) primitiveTypeDescriptor);
            }

            // Check if the class lives in the kotlin package
            if (typeSystem.isUnderKotlinPackage(constructor)) {
                FqNameUnsafe boxedTypeFqName = typeSystem.getClassFqNameUnsafe(constructor);
                if (boxedTypeFqName != null) {
                    // When the name is null, or the map knows no Java class for it, classId stays
                    // null and the method ends with null.
                    classId = JavaToKotlinClassMap.INSTANCE.mapKotlinToJava(boxedTypeFqName);
                } else {
                    classId = null;
                }
                if (classId != null) {
                    // Unless the mode asks for Kotlin collections to become Java collections, a
                    // Java class that takes part in a read-only/mutable collection mapping returns
                    // null here.
                    if (!mode.getKotlinCollectionsToJavaCollections()) {
                        Iterator it = ((Iterable) JavaToKotlinClassMap.INSTANCE.getMutabilityMappings()).iterator();
                        while (it.hasNext()) {
                            if (Intrinsics.areEqual(((JavaToKotlinClassMap.PlatformMutabilityMapping) it.next()).getJavaClass(), classId)) {
                                return null;
                            }
                        }
                    }

                    // The internal name uses slashes, as in java/lang/String, and the factory
                    // turns it into an object type.
                    String internalName = JvmClassName.byClassId(classId).getInternalName();

                    return factory.createObjectType(internalName);
                }
            }
        }

        return null;
    }

    /**
     * mapTypeDescriptor passes true for nullable or enhanced-nullability types. With false, the
     * descriptor comes back as the same object.
     */
    public static final Object maybeBox(JvmTypeFactory factory, Object primitiveTypeDescriptor, boolean isNonNullableOrFlexible) {
        // Boxes the primitive descriptor when a boxed type is required.
        return isNonNullableOrFlexible ? factory.boxType(primitiveTypeDescriptor) : primitiveTypeDescriptor;
    }
}
