/*
 * Reports true exactly when the property descriptor returns a null getter.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

public abstract class PropertyUtils {
    public static final boolean hasNoGetter(PropertyDescriptor property) {
        return property.getGetter() == null;
    }
}
