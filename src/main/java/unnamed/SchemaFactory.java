/*
 * Creates a Schema from a root class passed as the argument.
 */
package unnamed;

public interface SchemaFactory {
    Schema createSchema(Class rootType);
}
