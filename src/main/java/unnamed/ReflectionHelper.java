/*
 * Reads a Class and a Method off an arbitrary object by reflectively calling its public
 * no-argument getType and getAccessor methods. The two Method handles are looked up once, stored
 * in the static cachedAccessors, and reused by resolveType and resolveGetter for every later
 * instance.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ReflectionHelper {
    public static final ReflectionHelper INSTANCE = new ReflectionHelper();

    // Resolved on first use and shared afterwards
    public static AccessorPair cachedAccessors;

    /**
     * If either method is missing, the pair holds two nulls. That pair is cached too, so later
     * calls return null without looking again.
     */
    public final AccessorPair reflectAccessors(Object instance) {
        Class cls = instance.getClass();
        try {
            return new AccessorPair(
                    cls.getMethod("getType", new Class[0]),
                    cls.getMethod("getAccessor", new Class[0])
            );
        } catch (NoSuchMethodException e) {
            return new AccessorPair(null, null);
        }
    }

    public final AccessorPair getCachedAccessors(Object instance) {
        AccessorPair accessorPair = cachedAccessors;
        // The first instance's class decides the cached lookup, so later instances must be of a
        // class those methods can be invoked on.
        if (accessorPair == null) {
            AccessorPair resolvedAccessors = reflectAccessors(instance);
            cachedAccessors = resolvedAccessors;
            return resolvedAccessors;
        }
        return accessorPair;
    }

    public final Method resolveGetter(Object instance) {
        try {
            Method accessor = getCachedAccessors(instance).getAccessor();
            if (accessor == null) {
                return null;
            }
            // Exceptions from invoke are rethrown unchanged through sneakyThrow, including
            // InvocationTargetException wrapping the target's own failure, as is a failed cast.
            Object result = accessor.invoke(instance, new Object[0]);

            return (Method) result;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public final Class resolveType(Object instance) {
        try {
            Method type = getCachedAccessors(instance).getType();
            if (type == null) {
                return null;
            }
            Object result = type.invoke(instance, new Object[0]);

            return (Class) result;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions from the reflective calls without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any throwable escapes unwrapped. The declared
        // RuntimeException return only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    public static final class AccessorPair {
        public final Method type;
        public final Method accessor;

        public AccessorPair(Method type, Method accessor) {
            this.type = type;
            this.accessor = accessor;
        }

        public final Method getAccessor() {
            return this.accessor;
        }

        public final Method getType() {
            return this.type;
        }
    }
}
