/*
 * Exposes static entry points, and each one forwards to a single method of factory. factory is a
 * kac built once, when the object initialises. createKotlinFactory first tries to create a lac
 * reflectively and cast it to kac. If that fails with one of the four caught exceptions, a plain
 * kac is used, so callers never see those failures.
 */
package unnamed

import java.util.Collections
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.PropertyReference2

public object Reflection {

    @JvmField public val factory: kac = createKotlinFactory()

    // Falls back to the default factory when the full implementation cannot be created.
    private fun createKotlinFactory(): kac {
        try {
            // newInstance needs an accessible no-argument constructor. Exceptions other than the
            // four caught below still propagate out of object initialisation.
            return lac::class.java.newInstance() as kac
        } catch (e: ClassCastException) {
        } catch (e: ClassNotFoundException) {
        } catch (e: InstantiationException) {
        } catch (e: IllegalAccessException) {
        }

        return kac()
    }

    /**
     * One shared zero-length array is returned to every reader.
     */
    @JvmField
    public val emptyKClasses: Array<s57<*>> = arrayOf<s57<*>>()

    /**
     * Given the [Java Class][java.lang.Class] instance, returns its Kotlin counterpart.
     */
    @JvmStatic
    public fun getKClass(c: Class<*>): s57<*> = factory.b(c)

    /**
     * Same as [getOrCreateKotlinPackage] with an empty module name.
     */
    @JvmStatic
    public fun getOrCreateKotlinClass(c: Class<*>): b67 = factory.c(c, "")

    /**
     * moduleName may be null and is passed to factory.c unchanged.
     */
    @JvmStatic
    public fun getOrCreateKotlinPackage(c: Class<*>, moduleName: String?): b67 =
        factory.c(c, moduleName)

    @JvmStatic
    public fun typeOf(c: Class<*>): t67 {
        // Passes getKClass(c), an empty list and false to factory.k.
        return factory.k(getKClass(c), Collections.emptyList(), false)
    }

    @JvmStatic
    public fun property1(p: PropertyReference1): q67<*, *> = factory.g(p)
    @JvmStatic
    public fun property2(p: PropertyReference2): r67<*, *, *> = factory.h(p)

    @JvmStatic
    public fun property0(p: PropertyReference0): p67<*> = factory.f(p)
    @JvmStatic
    public fun mutableProperty1(p: MutablePropertyReference1): m67<*, *> = factory.e(p)
    @JvmStatic
    public fun mutableProperty0(p: MutablePropertyReference0): l67<*> = factory.d(p)

    @JvmStatic
    public fun function(f: FunctionReference): e67<*> = factory.a(f)

    @JvmStatic
    public fun renderLambdaToString(lambda: Lambda<*>): String = factory.j(lambda)

    /**
     * This overload takes r95 values and forwards them to factory.i; the Lambda overload above
     * uses factory.j.
     */
    @JvmStatic
    public fun renderLambdaToString(lambda: r95<*>): String = factory.i(lambda)
}
