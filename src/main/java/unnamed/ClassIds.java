/*
 * Builds ClassId values by pairing a package taken from PackageNames.INSTANCE with a short class
 * name made by Name.of. Each public *ClassId method forwards to a matching *Of builder that does
 * the work. Two more builders derive a name instead of taking it: one appends a reference class
 * id's short name, the other prefixes "U". A generic map-inversion helper and two package FqName
 * constants sit alongside.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

public abstract class ClassIds {

    public static final FqName javaLangPackage = new FqName("java.lang");
    /**
     * Derived from javaLangPackage, so it must stay declared after it: static fields initialize in
     * textual order, and swapping them would call child on null.
     */
    public static final FqName javaLangAnnotationPackage = javaLangPackage.child(Name.of("annotation"));

    /**
     * Each *ClassId method is a thin alias of its *Of builder, so changing a builder changes both
     * entry points.
     */
    public static final ClassId builtInsClassId(String className) {
        return builtInsClassIdOf(className);
    }

    /**
     * Resolves against the collection package, giving exactly the result of collectionClassIdOf.
     */
    public static final ClassId functionalClassId(String className) {
        return collectionClassIdOf(className);
    }

    public static final ClassId mutableClassId(String className) {
        return mutableClassIdOf(className);
    }

    public static final ClassId reflectClassId(String className) {
        return reflectClassIdOf(className);
    }

    public static final ClassId annotationClassId(String className) {
        return annotationClassIdOf(className);
    }

    public static final Map swapEntries(Map map) {
        return swapMapEntries(map);
    }

    public static final ClassId classIdOfName(Name fqNameBase) {
        return classIdWithSuffix(fqNameBase);
    }

    public static final ClassId nativeClassId(String className) {
        return nativeClassIdOf(className);
    }

    public static final ClassId primitiveClassId(String className) {
        return primitiveClassIdOf(className);
    }

    public static final ClassId unsignedClassId(ClassId classId) {
        return unsignedClassIdOf(classId);
    }

    public static final ClassId builtInsClassIdOf(String className) {
        return new ClassId(PackageNames.INSTANCE.builtInsPackage(), Name.of(className));
    }

    public static final ClassId collectionClassIdOf(String className) {
        return new ClassId(PackageNames.INSTANCE.collectionPackage(), Name.of(className));
    }

    public static final ClassId mutableClassIdOf(String className) {
        return new ClassId(PackageNames.INSTANCE.mutablePackage(), Name.of(className));
    }

    public static final ClassId reflectClassIdOf(String className) {
        return new ClassId(PackageNames.INSTANCE.reflectPackage(), Name.of(className));
    }

    public static final ClassId annotationClassIdOf(String className) {
        return new ClassId(PackageNames.INSTANCE.annotationPackage(), Name.of(className));
    }

    // Builds a map with each value as key and its key as value.
    public static final Map swapMapEntries(Map map) {
        // Entries are read in the source map's iteration order, and the LinkedHashMap keeps each
        // new key where it was first inserted.
        Iterable entrySet = (Iterable) map.entrySet();
        // The map is presized from the entry count so it need not rehash while filling; this
        // affects only speed, never the content.
        Map newMap = new LinkedHashMap(MathUtils.atLeast(Maps.capacityFor(CollectionUtils.sizeOrDefault(entrySet, 10)), 16));
        Iterator it = entrySet.iterator();
        while (true) {
            if (!it.hasNext()) {
                return newMap;
            }
            Map.Entry entry = (Map.Entry) it.next();
            Object key = entry.getKey();
            Pair swapped = ErrorPairFactory.pair(entry.getValue(), key);
            // Values shared by several keys collapse into one entry, and the key met last
            // overwrites the earlier ones, so {a=1, b=1} yields {1=b}.
            newMap.put(swapped.c(), swapped.d());
        }
    }

    public static final ClassId classIdWithSuffix(Name name) {
        PackageNames companion = PackageNames.INSTANCE;
        // Both the package and the name suffix come from the reference id suffixClassId. If its
        // short name were "Impl", the name "Foo" would become "FooImpl" in that id's package.
        return new ClassId(companion.suffixClassId().getPackageFqName(),
                Name.of(name.asString() + companion.suffixClassId().getShortClassName().asString()));
    }

    public static final ClassId nativeClassIdOf(String className) {
        return new ClassId(PackageNames.INSTANCE.nativePackage(), Name.of(className));
    }

    public static final ClassId primitiveClassIdOf(String className) {
        return new ClassId(PackageNames.INSTANCE.primitivePackage(), Name.of(className));
    }

    /**
     * Drops the original package and places the result in the base built-ins package with a "U"
     * prefix. "Int" becomes "UInt".
     */
    public static final ClassId unsignedClassIdOf(ClassId classId) {
        return new ClassId(PackageNames.INSTANCE.builtInsPackage(),
                Name.of("U" + classId.getShortClassName().asString()));
    }
}
