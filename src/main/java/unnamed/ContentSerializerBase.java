/*
 * Abstract subclass of ContentSerializerCore that adds no members.
 */
package unnamed;

public abstract class ContentSerializerBase extends ContentSerializerCore {
}
