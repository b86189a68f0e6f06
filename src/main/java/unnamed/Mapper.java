/*
 * A one-method function type that maps an Object input to an Object result.
 */
package unnamed;

public interface Mapper extends kotlin.Function<Object> {
   Object invoke(Object input);
}
