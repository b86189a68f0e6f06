/*
 * Narrows a MemberScope to classifiers. Name lookups and listings are forwarded to the delegate
 * and their results are filtered by symbol type, while the three set queries pass straight
 * through. Listings first restrict the kind filter to classifiers and return early if the
 * restriction yields null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

public final class ClassOnlyMemberScope extends AbstractScope {
    public final MemberScope delegate;

    public ClassOnlyMemberScope(MemberScope workerScope) {
        this.delegate = workerScope;
    }

    @Override
    public Set a() {
        return this.delegate.a();
    }

    @Override
    public Set d() {
        return this.delegate.d();
    }

    @Override
    public Set e() {
        return this.delegate.e();
    }

    @Override
    public ClassifierSymbol f(ar name, LookupSite location) {
        name.getClass();
        location.getClass();
        ClassifierSymbol classifier = this.delegate.f(name, location);
        // Anything that is neither a ClassSymbol nor an AliasSymbol is reported as not found, that
        // is, null.
        if (classifier == null) {
            return null;
        }
        ClassifierSymbol classSymbol = classifier instanceof ClassSymbol ? (ClassSymbol) classifier : null;
        if (classSymbol != null) {
            return classSymbol;
        }
        return classifier instanceof AliasSymbol ? (AliasSymbol) classifier : null;
    }

    @Override
    public List g(KindFilter kindFilter, Mapper nameFilter) {
        kindFilter.getClass();
        nameFilter.getClass();
        KindFilter restricted = kindFilter.restrictedTo(KindFilter.Companion.classifiers());
        // When restrictedTo yields null, the delegate is never queried and fi1.o() is returned.
        if (restricted == null) {
            return fi1.o();
        }
        Iterable candidates = (Iterable) this.delegate.g(restricted, nameFilter);
        ArrayList arrayList = new ArrayList();
        // Keeps only ParameterizedSymbol results and drops anything else the delegate returned for
        // the restricted filter.
        for (Object obj : candidates) {
            if (obj instanceof ParameterizedSymbol) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    @Override
    public String toString() {
        return "Classes from " + this.delegate;
    }
}
