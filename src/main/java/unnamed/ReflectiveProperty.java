/*
 * Exposes a property backed by an accessor object. Each call to getMember or getType asks
 * ReflectionHelper.INSTANCE again and caches nothing, and isStatic always answers false.
 */
package unnamed;

import java.lang.reflect.Member;
import java.lang.reflect.Method;

/**
 * A property whose getter and type are resolved reflectively from its accessor.
 */
public final class ReflectiveProperty extends ReflectiveElement implements PropertyElement
{
    public final Object accessor;

    /**
     * Create a new property.
     */
    public ReflectiveProperty(final Object accessor)
    {
        super();

        this.accessor = accessor;
    }

    @Override
    public Member getMember()
    {
        // A null getter means resolution failed, and that is raised as NoSuchMethodError rather
        // than returned.
        final Method getter = ReflectionHelper.INSTANCE.resolveGetter(accessor);

        if (getter != null) return getter;
        else
            throw new NoSuchMethodError("Can't find `getAccessor` method");
    }

    @Override
    public boolean isStatic()
    {
        return false;
    }

    @Override
    public JavaType getType()
    {
        final Class type = ReflectionHelper.INSTANCE.resolveType(accessor);

        // The resolved Class is wrapped in a new JavaClassType on every call.
        if (type != null) return new JavaClassType(type);
        else
            throw new NoSuchMethodError("Can't find `getType` method");
    }

}
