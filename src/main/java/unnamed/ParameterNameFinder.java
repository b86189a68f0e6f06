/*
 * Reads the parameter names of a reflective Member by calling getParameters and then
 * Parameter.getName through reflection. Both Method objects are looked up once, on the first call,
 * and kept in a static cache behind a double-checked lock. If the runtime lacks getParameters, the
 * cached lookup holds two nulls and every call returns null. Any reflective failure is rethrown
 * without being wrapped.
 */
package unnamed;

import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt;

public final class ParameterNameFinder {
    public static final ParameterNameFinder INSTANCE = new ParameterNameFinder();
    /**
     * Filled once from the first member seen. A lookup with two null methods is cached too, so
     * unsupported runtimes are not probed again.
     */
    public static ParameterNameLookup cache;

    public final java.util.List getParameterNames(Member member) {
        try {
            Object parameterArray;
            Method nameMethod;
            Object name;
            // Used as a null check: a null member throws NullPointerException here.
            member.getClass();
            ParameterNameLookup cachedLookup = cache;
            if (cachedLookup == null) {
                synchronized (this) {
                    ParameterNameLookup it = cache;
                    // The second check inside the lock makes sure only one thread builds and
                    // publishes the lookup.
                    if (it == null) {
                        it = INSTANCE.buildLookup(member);
                        cache = it;
                    }
                    cachedLookup = it;
                }
            }
            Method parametersMethod = cachedLookup.getParametersMethod();
            if (parametersMethod != null) {
                nameMethod = cachedLookup.getNameMethod();
                if (nameMethod != null) {
                    // A null argument array means that getParameters is called with no arguments.
                    parameterArray = parametersMethod.invoke(member, null);
                    parameterArray.getClass();
                    Object[] parameters = (Object[]) parameterArray;
                    List result = new ArrayList(parameters.length);
                    for ( Object parameter : parameters) {
                        name = nameMethod.invoke(parameter, null);
                        // Throws if a parameter reports a null name, so the list never holds null.
                        name.getClass();
                        result.add((String) name);
                    }
                    return result;
                }
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final ParameterNameLookup buildLookup(Member member) throws ClassNotFoundException, NoSuchMethodException {
        member.getClass();
            Class memberClass = member.getClass();
            Method method;
            try {
                // A member class without a public getParameters method produces a lookup whose
                // methods are both null.
                method = memberClass.getMethod("getParameters", null);
            } catch(NoSuchMethodException ignored) {
                return new ParameterNameLookup(null, null);
            }
            // Parameter is loaded by name through the member class's loader, so no direct
            // reference to that type appears here.
            Class parameterClass = ReflectClassUtilKt.getSafeClassLoader(memberClass).loadClass("java.lang.reflect.Parameter");
            Method methodGetName = parameterClass.getMethod("getName", null);
            return new ParameterNameLookup(method, methodGetName);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class ParameterNameLookup {
        public final Method nameMethod;
        public final Method parametersMethod;

        /**
         * The arguments come in a different order from the field declarations: the parameters
         * method first, then the name method.
         */
        public ParameterNameLookup(Method parametersMethod, Method nameMethod) {
            this.parametersMethod = parametersMethod;
            this.nameMethod = nameMethod;
        }

        public final Method getNameMethod() {
            return this.nameMethod;
        }

        public final Method getParametersMethod() {
            return this.parametersMethod;
        }
    }
}
