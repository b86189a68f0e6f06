/*
 * Forwards every member-scope query to the scope returned by getDelegate, so a subclass supplies
 * only the delegate and overrides the queries it changes. unwrapScope follows chains of such
 * wrappers down to the first delegate that is not itself a DelegatingMemberScope.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

public abstract class DelegatingMemberScope implements MemberScope {
    public abstract MemberScope getDelegate();

    @Override
    public Set a() {
        return getDelegate().a();
    }

    @Override
    public Collection b(Name name, LookupLocation location) {
        return getDelegate().b(name, location);
    }

    @Override
    public Collection c(Name name, LookupLocation location) {
        return getDelegate().c(name, location);
    }

    @Override
    public Set d() {
        return getDelegate().d();
    }

    @Override
    public Set e() {
        return getDelegate().e();
    }

    @Override
    public ClassifierDescriptor f(Name name, LookupLocation location) {
        return getDelegate().f(name, location);
    }

    @Override
    public Collection g(DescriptorKindFilter kindFilter, Mapper mapper) {
        return getDelegate().g(kindFilter, mapper);
    }

    /**
     * Example: A wraps B, which wraps a plain scope C; A.unwrapScope() calls B.unwrapScope(),
     * which returns C. getDelegate is called twice per level, so it should return the same scope
     * each time.
     */
    public final MemberScope unwrapScope() {
        if (getDelegate() instanceof DelegatingMemberScope) {
            MemberScope delegate = getDelegate();
            return ((DelegatingMemberScope) delegate).unwrapScope();
        }
        return getDelegate();
    }
}
