/*
 * Models JVM types in three nested shapes: a primitive, an array of another JvmType, or an object
 * type held as a descriptor string. The eight primitive instances are created once as static
 * constants. The static getters and the Companion getters of the same name return those same
 * shared objects. toString leaves rendering to JvmTypeFactoryImpl.INSTANCE.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;

public abstract class JvmType {
    /**
     * Companion offers the eight primitive getters as instance methods, each forwarding to the
     * static one.
     */
    public static final Companion Companion = new Companion(null);
    public static final Primitive BOOLEAN = new Primitive(JvmPrimitiveType.BOOLEAN);
    public static final Primitive CHAR = new Primitive(JvmPrimitiveType.CHAR);
    public static final Primitive BYTE = new Primitive(JvmPrimitiveType.BYTE);
    public static final Primitive SHORT = new Primitive(JvmPrimitiveType.SHORT);
    public static final Primitive INT = new Primitive(JvmPrimitiveType.INT);
    public static final Primitive FLOAT = new Primitive(JvmPrimitiveType.FLOAT);
    public static final Primitive LONG = new Primitive(JvmPrimitiveType.LONG);
    public static final Primitive DOUBLE = new Primitive(JvmPrimitiveType.DOUBLE);

    public JvmType() {
    }

    /**
     * The marker is ignored, and this simply chains to the no-argument constructor. The nested
     * subclasses reach it by calling super(null).
     */
    public JvmType(DefaultConstructorMarker marker) {
        this();
    }

    public static final JvmType.Primitive getBoolean() {
        return JvmType.BOOLEAN;
    }

    public static final JvmType.Primitive getByte() {
        return JvmType.BYTE;
    }

    public static final JvmType.Primitive getChar() {
        return JvmType.CHAR;
    }

    public static final JvmType.Primitive getDouble() {
        return JvmType.DOUBLE;
    }

    public static final JvmType.Primitive getFloat() {
        return JvmType.FLOAT;
    }

    public static final JvmType.Primitive getInt() {
        return JvmType.INT;
    }

    public static final JvmType.Primitive getLong() {
        return JvmType.LONG;
    }

    public static final JvmType.Primitive getShort() {
        return JvmType.SHORT;
    }

    @Override
    public String toString() {
        // The subclasses do not override this, so every kind of JvmType gets its text from
        // JvmTypeFactoryImpl, not from its own fields.
        return JvmTypeFactoryImpl.INSTANCE.toString(this);
    }

    /**
     * Multi-dimensional arrays are nested ArrayTypes. For example, int[][] is an ArrayType whose
     * element is an ArrayType of INT.
     */
    public static final class ArrayType extends JvmType {
        public final JvmType elementType;

        public ArrayType(JvmType elementType) {
            super(null);
            this.elementType = elementType;
        }

        public final JvmType getElementType() {
            return this.elementType;
        }
    }


    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final JvmType.Primitive getBoolean() {
            return JvmType.getBoolean();
        }

        public final JvmType.Primitive getByte() {
            return JvmType.getByte();
        }

        public final JvmType.Primitive getChar() {
            return JvmType.getChar();
        }

        public final JvmType.Primitive getDouble() {
            return JvmType.getDouble();
        }

        public final JvmType.Primitive getFloat() {
            return JvmType.getFloat();
        }

        public final JvmType.Primitive getInt() {
            return JvmType.getInt();
        }

        public final JvmType.Primitive getLong() {
            return JvmType.getLong();
        }

        public final JvmType.Primitive getShort() {
            return JvmType.getShort();
        }
    }


    public static final class ObjectType extends JvmType {
        /**
         * The descriptor is stored exactly as given, and its format is not checked here.
         */
        public final String descriptor;

        public ObjectType(String descriptor) {
            super(null);
            this.descriptor = descriptor;
        }

        public final String getDescriptor() {
            return this.descriptor;
        }
    }


    public static final class Primitive extends JvmType {
        public final JvmPrimitiveType primitiveType;

        public Primitive(JvmPrimitiveType primitiveType) {
            super(null);
            this.primitiveType = primitiveType;
        }

        public final JvmPrimitiveType getPrimitiveType() {
            return this.primitiveType;
        }
    }

}
