/*
 * Immutable value that pairs a ClassId element type with an array nesting depth, with value
 * equality, hashing and a nested text form. getDimensions and getRank return the same field.
 * getComponentType returns the element type, just as getElementType does; it does not return the
 * type one level down.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.jvm.internal.Intrinsics;

public final class KotlinArrayType{


    public final ClassId getElementType() {
        return this.elementType;
    }

    public final int getDimensions() {
        return this.dimensions;
    }

    public final int getRank() {
        return this.dimensions;
    }

    public final ClassId getComponentType() {
        return this.elementType;
    }
    public KotlinArrayType(ClassId elementType, int dimensions) {
        this.elementType = elementType;
        this.dimensions = dimensions;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof KotlinArrayType)) {
            return false;
        } else {
            KotlinArrayType that = (KotlinArrayType) other;
            if (!Intrinsics.areEqual(this.elementType, that.elementType)) {
                return false;
            } else {
                return this.dimensions == that.dimensions;
            }
        }
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself, so the result is the element's hash times 31
        // plus the depth.
        return this.elementType.hashCode() * 31 + Integer.hashCode(this.dimensions);
    }

    /**
     * Wraps the element's text in one "kotlin/Array<" ... ">" pair per dimension. A depth of 2
     * gives kotlin/Array<kotlin/Array<E>>, where E is the element's toString. A depth of zero or
     * less gives E alone.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        int count = this.dimensions;

        int index;
        for (index = 0; index < count; ++index) {
            sb.append("kotlin/Array<");
        }

        sb.append(this.elementType);
        count = this.dimensions;

        for (index = 0; index < count; ++index) {
            sb.append(">");
        }

        String result = sb.toString();
        return result;
    }

    public final ClassId elementType;
    public final int dimensions;
}
