/*
 * Two null-checked helpers: asSet returns SerialTypeParams.toSet for a descriptor, and
 * withMissingField returns the result of the exception's a call with the new field.
 */
package unnamed;

import java.util.Set;

import kotlinx.serialization.MissingFieldException;

public abstract class SerializationHelpers {
    public static final Set asSet(SerialDescriptor descriptor) {
        descriptor.getClass();
        return SerialTypeParams.toSet(descriptor);
    }

    public static final MissingFieldException withMissingField(MissingFieldException exception, String newField) {
        exception.getClass();
        newField.getClass();
        return exception.a(newField);
    }
}
