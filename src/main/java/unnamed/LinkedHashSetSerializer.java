/*
 * Plugs LinkedHashSet into AbstractSerializer's builder hooks. The builder is an empty new
 * LinkedHashSet, or the given set itself when it already is one. Elements are added in arrival
 * order, and the builder is returned as the result without copying. Size is read from the set, and
 * setting it does nothing, since the set grows on add. The descriptor wraps the element
 * serializer's descriptor.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

public final class LinkedHashSetSerializer extends AbstractSerializer {

    public final SerialDescriptor descriptor;

    public LinkedHashSetSerializer(KSerializer elementSerializer) {
        super(elementSerializer);
        // Built once per instance from the element descriptor and returned unchanged by
        // getDescriptor.
        this.descriptor = new DescriptorWrapper(elementSerializer.getDescriptor());
    }

    @Override
    public int sizeOf(Object obj) {
        return sizeOfSet((LinkedHashSet) obj);
    }

    @Override
    public void setSize(Object obj, int i2) {
        setSizeOfSet((LinkedHashSet) obj, i2);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public Object toBuilder(Object obj) {
        return toLinkedHashSet((Set) obj);
    }

    @Override
    public Object toResult(Object obj) {
        return toSet((LinkedHashSet) obj);
    }

    @Override
    public void setElement(Object obj, int i2, Object obj2) {
        // The index is ignored; position comes from insertion order alone.
        addElement((LinkedHashSet) obj, i2, obj2);
    }

    @Override
    public LinkedHashSet emptyBuilder() {
        return new LinkedHashSet();
    }

    public int sizeOfSet(LinkedHashSet linkedHashSet) {
        // A null set throws NullPointerException instead of reporting size zero.
        Objects.requireNonNull(linkedHashSet);
        return linkedHashSet.size();
    }

    public void setSizeOfSet(LinkedHashSet linkedHashSet, int i2) {
        // Intentionally empty apart from the null check; a LinkedHashSet needs no presizing.
        Objects.requireNonNull(linkedHashSet);
    }

    public void addElement(LinkedHashSet linkedHashSet, int i2, Object e) {
        Objects.requireNonNull(linkedHashSet);
        // Duplicates collapse: adding a, b, a leaves a set of size 2 in the order a, b.
        linkedHashSet.add(e);
    }

    public LinkedHashSet toLinkedHashSet(Set set) {
        Objects.requireNonNull(set);
        // An existing LinkedHashSet is reused as the builder, so later additions land in that same
        // set object. Any other Set is copied into a new one in its own iteration order.
        LinkedHashSet linkedHashSet2 = set instanceof LinkedHashSet ? (LinkedHashSet) set : null;
        if (linkedHashSet2 == null) {
            return new LinkedHashSet((Collection) set);
        }
        return linkedHashSet2;
    }

    public Set toSet(LinkedHashSet linkedHashSet) {
        Objects.requireNonNull(linkedHashSet);
        // No copy is made, so the builder and the result are the same object.
        return linkedHashSet;
    }
}
