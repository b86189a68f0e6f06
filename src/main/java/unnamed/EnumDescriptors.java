/*
 * Builds enum serializers. The full form gives the descriptor one element per constant in array
 * order, named from names or from the constant itself, and attaches the class annotations plus
 * each constant's annotations; the simple form passes only the serial name and values. The
 * getClass calls reject null required arguments with NullPointerException.
 */
package unnamed;

import java.lang.annotation.Annotation;

public abstract class EnumDescriptors {
    public static final KSerializer createEnumDescriptor(String serialName, Enum[] values, String[] names, Annotation[][] annotations, Annotation[] annotations2) {
        serialName.getClass();

        values.getClass();

        names.getClass();

        annotations.getClass();

        GeneratedDescriptor descriptor = new GeneratedSerialDescriptorImpl(serialName, values.length);
        // annotations2 is optional; null adds no class annotations.
        if (annotations2 != null) {
            for (Annotation annotation : annotations2) {
                descriptor.addClassAnnotation(annotation);
            }
        }

        int i = 0;

        for (Enum value : values) {
            int next = i + 1;

            // Fall back to the constant's own name when no serial name is given for this index.
            String name = (String) ArrayUtils4.getOrNull(names, i);
            // E.g. names {"on", null} for constants A and B gives elements on and B; element
            // annotations are looked up by the same index, and a missing entry adds none.
            if (name == null) {
                name = value.name();
            }

            GeneratedDescriptor.addElementDefault(descriptor, name, false, 2, null);
            Annotation[] elementAnnotations = (Annotation[]) ArrayUtils4.getOrNull(annotations, i);
            if (elementAnnotations != null) {
                for (Annotation annotation : elementAnnotations) {
                    descriptor.addElementAnnotation(annotation);
                }
            }

            i = next;
        }

        return new EnumSerializer(serialName, values, descriptor);
    }

    public static final KSerializer createSimpleEnumDescriptor(String serialName, Enum[] values) {
        serialName.getClass();

        values.getClass();

        return new EnumSerializer(serialName, values);
    }
}
