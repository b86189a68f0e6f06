/*
 * Abstract subclass of SerializerCore that adds no members.
 */
package unnamed;

public abstract class SerializerBase extends SerializerCore {
}
