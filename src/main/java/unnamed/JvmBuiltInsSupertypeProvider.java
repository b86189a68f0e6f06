/*
 * Adapts a JvmBuiltInsCustomizer to the di2.c callback: a() casts its argument to gd1 and returns
 * the Iterable that the customizer's static j method gives for it.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer;

public class JvmBuiltInsSupertypeProvider implements di2.c {
    public final JvmBuiltInsCustomizer customizer;

    public JvmBuiltInsSupertypeProvider(JvmBuiltInsCustomizer customizer) {
        this.customizer = customizer;
    }

    @Override
    public Iterable a(Object classDescriptor) {
        return JvmBuiltInsCustomizer.j(this.customizer, (gd1) classDescriptor);
    }
}
