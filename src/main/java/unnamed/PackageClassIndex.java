/*
 * Indexes a package fragment's class protos by ClassId, so findClassData can look one up and wrap
 * it in ClassData. The constructor reads the fragment's class list once and derives each key from
 * the NameResolver and a value read from the proto. Entries are kept in fragment order in a
 * LinkedHashMap, and when two protos map to the same id only the last is kept. Lookups for unknown
 * ids return null.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Class;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$PackageFragment;

public final class PackageClassIndex implements ClassDataFinder {
    public final NameResolver nameResolver;
    public final ClassSource classSource;
    public final Mapper classResolver;
    public final Map<ClassId, ProtoBuf$Class> classesByName;

    public PackageClassIndex(
            ProtoBuf$PackageFragment packageFragment,
            NameResolver nameResolver,
            ClassSource classSource,
            Mapper classResolver
    ) {
        this.nameResolver = nameResolver;
        this.classSource = classSource;
        this.classResolver = classResolver;

        List allClasses = packageFragment.E();
        allClasses.getClass();

        Iterable classes = allClasses;
        // The map is sized from the list size (10 if the input is not a collection) and never
        // below 16.
        int capacity = MathUtils.coerceAtLeast(Maps.mapCapacity(CollectionUtils.collectionSizeOrDefault((Iterable) allClasses, 10)), 16);

        Map classMap = new LinkedHashMap(capacity);

        for (Object element : classes) {
            ProtoBuf$Class classProto = (ProtoBuf$Class) element;

            classMap.put(CursorReaders.readLocalDate(this.nameResolver, classProto.z0()), element);
        }

        this.classesByName = classMap;
    }

    @Override
    public ClassData findClassData(ClassId classId) {
        classId.getClass();

        ProtoBuf$Class classProto = (ProtoBuf$Class) this.classesByName.get(classId);
        // classResolver is invoked only for ids that are present, and its result becomes the
        // Provider given to ClassData.
        return classProto == null ? null : new ClassData(this.nameResolver, classProto, this.classSource, (Provider) this.classResolver.invoke(classId));
    }

    /**
     * Returns the map's key set view, in fragment order.
     */
    public final Collection getClassNames() {
        return this.classesByName.keySet();
    }
}
