/*
 * Collects mapper descriptors in the order they are added, each wrapping either a mapper instance
 * or a mapper class. build then passes the collected list to a new DescriptorSet.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class DescriptorRegistry {
    public final List descriptors = new ArrayList<>();

    public DescriptorSet build() {
        return new DescriptorSet(descriptors);
    }

    public Descriptor addByInstance(Mapper instance) {
        // A null argument throws NullPointerException before anything is added.
        instance.getClass();
        InstanceDescriptor descriptor = new InstanceDescriptor(instance);
        descriptors.add(descriptor);
        return descriptor;
    }

    public Descriptor addByClass(Class mapperType) {
        mapperType.getClass();
        ClassDescriptor descriptor = new ClassDescriptor(mapperType);
        descriptors.add(descriptor);
        return descriptor;
    }
}
