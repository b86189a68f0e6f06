/*
 * LazyMemberScope subclass that passes its context and name straight to the parent and reports
 * MemberScope.a.b as its scope kind.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

public final class LazyClassMemberScope extends LazyMemberScope {
    public LazyClassMemberScope(ResolverContext context, FqName fqName) {
        super(context, fqName);
    }

    @Override
    public MemberScope.a getScopeKind() {
        return MemberScope.a.b;
    }
}
