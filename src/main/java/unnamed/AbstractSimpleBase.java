/*
 * Abstract base that implements SimpleBase while declaring no members or behavior of its own.
 */
package unnamed;

public abstract class AbstractSimpleBase implements SimpleBase {
}
