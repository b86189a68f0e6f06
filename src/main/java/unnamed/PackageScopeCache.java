/*
 * On a cache hit, computeOrGetMemberScope returns the stored scope for the file's ClassId. On a
 * miss it gathers the parts, asks the resolver for a scope for each against one
 * LazyClassMemberScope shared by the package, and combines the non-null scopes into one labelled
 * scope. Concurrent callers may each build a scope, but putIfAbsent makes every caller return
 * whichever scope was stored first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver;
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

/**
 * Concurrent cache holding one member scope per package class id; for a multifile class
 * the scope combines the scopes of all of its parts.
 */
public final class PackageScopeCache {
    public final DeserializedDescriptorResolver resolver;
    public final BinaryClassFinder classFinder;

    /**
     * Entries are only ever added, never removed, so a stored scope is returned for the life of
     * this cache.
     */
    public final ConcurrentHashMap<ClassId, MemberScope> scopeCache;

    public PackageScopeCache(DeserializedDescriptorResolver resolver, BinaryClassFinder classFinder) {
        this.resolver = resolver;
        this.classFinder = classFinder;
        scopeCache = new ConcurrentHashMap<>();
    }

    public final MemberScope computeOrGetMemberScope(BinaryClassFile packageFile) {
        ClassId classId = packageFile.getClassId();
        MemberScope scope = (MemberScope) scopeCache.get(classId);
        if (scope != null) {
            return scope;
        } else {
            // The package name comes from the file's own ClassId and is used both for the shared
            // scope and for the label.
            FqName fqName = packageFile.getClassId().getPackageFqName();
            fqName.getClass();

            Iterable iterable;
            if (packageFile.getClassHeader().c() == KotlinClassHeader.Kind.MULTIFILE_CLASS) {
                // Multifile class: look up every part class it lists
                Iterable partNames = (Iterable) packageFile.getClassHeader().f();
                Collection partClasses = new ArrayList();
                Iterator partNameIterator = partNames.iterator();

                while (partNameIterator.hasNext()) {
                    String partName = (String) partNameIterator.next();

                    // Each part name is parsed as an internal class name and turned into a
                    // top-level id.
                    ClassId partClassId = ClassId.topLevel(InternalClassName.parse(partName).toFqName());
                    partClassId.getClass();

                    kotlin.reflect.jvm.internal.impl.load.kotlin.c partClass = ClassFinders.findKotlinClass(
                            this.classFinder, partClassId, MetadataVersions.orDefault(this.resolver.d().g()));

                    // Parts the class finder cannot find are skipped without error, so the
                    // combined scope may cover fewer parts than the header lists.
                    if (partClass != null) {
                        partClasses.add(partClass);
                    }
                }

                iterable = (Iterable) partClasses;
            } else {
                // Otherwise the file itself is the only part
                iterable = Lists.listOf(packageFile);
            }

            List aggregatedScopes = new ArrayList();
            // This one object is passed to every resolver.b call, so all parts resolve against the
            // same package scope.
            LazyClassMemberScope result = new LazyClassMemberScope(this.resolver.d().p(), fqName);
            Iterator partIterator = iterable.iterator();

            while (partIterator.hasNext()) {
                kotlin.reflect.jvm.internal.impl.load.kotlin.c partToUse = (kotlin.reflect.jvm.internal.impl.load.kotlin.c) partIterator.next();

                MemberScope partScope = resolver.b(result, partToUse);
                // Parts for which the resolver returns null add nothing; if none remain, the scope
                // is combined from an empty list.
                if (partScope != null) {
                    aggregatedScopes.add(partScope);
                }
            }

            // The label is built from the package name and the file's string form.
            MemberScope aggregatedScope = kotlin.reflect.jvm.internal.impl.resolve.scopes.a.d.a("package " + fqName + " (" + packageFile + ')', (Iterable) ListUtils.toList(aggregatedScopes));

            // putIfAbsent returns the scope another thread stored first, which is then used and
            // this one discarded; null means this scope was stored.
            scope = scopeCache.putIfAbsent(classId, aggregatedScope);
            if (scope == null) {
                scope = aggregatedScope;
            }

            scope.getClass();

            return scope;
        }
    }
}
