/*
 * Member scope for one deserialized package fragment in Kotlin reflection. The superclass is built
 * from the package proto's functions, properties and type aliases, and this class adds classes
 * that the registered class factories contribute. Class ids are formed from the fragment's package
 * name, each classifier lookup is recorded with the lookup tracker before it is delegated, and the
 * three non-declared name sets are empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Package;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope;

public class PackageMemberScope extends DeserializedMemberScope {
    /**
     * Package fragment that owns this scope; it is also reported to the lookup tracker as the
     * place being looked up.
     */
    public final PackageFragment components;

    /**
     * Package name of the fragment, read once in the constructor; it is the package part of every
     * ClassKey and is the argument for class-factory queries.
     */
    public final FqName memberCache;

    public final String debugName;

    public PackageMemberScope(PackageFragment components, ProtoBuf$Package proto, NameTable nameResolver,
                              BinaryVersionInfo containerSource, ContainerSourceInfo classDataFinder,
                              ComponentRegistry annotationAndConstantLoader, String debugName,
                              Callback3 classNames) {
        // The deserialization context is built from the fragment, the name table, the proto's type
        // table and its version requirement table; both proto tables and the three member lists
        // must be non-null.
        super(annotationAndConstantLoader.createContext(Objects.requireNonNull(components), Objects.requireNonNull(nameResolver), new ProtoTypeTable(Objects.requireNonNull(proto.getTypeTable())),
                        RequirementTable.Companion.create(Objects.requireNonNull(proto.getVersionRequirementTable())), containerSource, classDataFinder),
                Objects.requireNonNull(proto.getFunctionList()), Objects.requireNonNull(proto.getPropertyList()), Objects.requireNonNull(proto.getTypeAliasList()), classNames);

        this.components = components;
        this.debugName = Objects.requireNonNull(debugName);
        this.memberCache = components.getFqName();
    }

    @Override
    public Classifier getContributedClassifier(Name name, LookupSite location) {
        Objects.requireNonNull(name);
        Objects.requireNonNull(location);
        // The lookup is recorded before delegating, so the tracker sees every classifier query,
        // including ones that find nothing.
        recordLookup(name, location);
        return super.getContributedClassifier(name, location);
    }

    @Override
    public void addEnumEntryDescriptors(Collection result, Mapper nameFilter) {
        Objects.requireNonNull(result);
        Objects.requireNonNull(nameFilter);
    }

    @Override
    public ClassKey createClassId(Name name) {
        Objects.requireNonNull(name);
        return new ClassKey(memberCache, name);
    }

    /**
     * Empty, so no classifier names are reported beyond those the proto declares; the function and
     * variable sets below are empty in the same way.
     */
    @Override
    public Set getNonDeclaredClassifierNames() {
        return SetsKt.emptySet();
    }

    @Override
    public Set getNonDeclaredFunctionNames() {
        return SetsKt.emptySet();
    }

    @Override
    public String toString() {
        return this.debugName;
    }

    @Override
    public Set getNonDeclaredVariableNames() {
        return SetsKt.emptySet();
    }

    @Override
    public boolean hasClass(Name name) {
        Objects.requireNonNull(name);
        // Falls back to the class factories when the proto-declared classes do not contain name,
        // and returns true as soon as one factory says it should create that class for this
        // package.
        if (super.hasClass(name)) {
            return true;
        } else {
            Iterable factories = this.getC().getComponents().getClassFactories();
            // An empty collection returns false straight away, without creating an iterator.
            if ((factories instanceof Collection) && ((Collection<?>) factories).isEmpty()) {
                return false;
            } else {
                Iterator iterator = factories.iterator();

                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }
                } while (!((ClassFactory) iterator.next()).shouldCreateClass(memberCache, name));

                return true;
            }
        }
    }

    @Override
    public List getContributedDescriptors(KindFilter kindFilter, Mapper nameFilter) {
        Objects.requireNonNull(kindFilter);
        Objects.requireNonNull(nameFilter);
        // Proto-declared descriptors come first, followed by the classes each factory contributes,
        // in factory order.
        Collection superResult = computeDescriptors(kindFilter, nameFilter, NoLookupLocation.WHEN_GET_ALL_DESCRIPTORS);
        Collection descriptors = new ArrayList();

        Iterator iterator = getC().getComponents().getClassFactories().iterator();

        while (iterator.hasNext()) {
            ClassFactory func = (ClassFactory) iterator.next();
            Iterable addedDescriptors = (Iterable) func.getAllContributedClasses(memberCache);
            CollectionUtils.addAll(descriptors, addedDescriptors);
        }

        return ListUtils.plus(superResult, descriptors);
    }

    /**
     * Reports the lookup of name from the given site against this package fragment to the
     * components' lookup tracker.
     */
    public void recordLookup(Name name, LookupSite from) {
        Objects.requireNonNull(name);
        Objects.requireNonNull(from);
        LookupRecorder.record(getC().getComponents().getLookupTracker(), from, components, name);
    }
}
