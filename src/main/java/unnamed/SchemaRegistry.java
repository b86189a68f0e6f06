/*
 * Holds two ListSchema singletons created at class initialization. One is a reflectively loaded
 * full schema that may be null, and the other is a lite schema that is always present.
 */
package unnamed;

public abstract class SchemaRegistry {
    public static final ListSchema fullSchema = loadFullSchema();
    public static final ListSchema liteSchema = new androidx.datastore.preferences.protobuf.q();

    public static ListSchema getFullSchema() {
        // Callers must handle null here, since the full schema is absent on the lite runtime.
        return fullSchema;
    }

    public static ListSchema getLiteSchema() {
        return liteSchema;
    }

    // Loaded reflectively; null on the lite runtime or when the class is unavailable.
    public static ListSchema loadFullSchema() {
        if (RuntimeFlags.liteRuntime) {
            return null;
        }
        try {
            return (ListSchema) Class.forName("androidx.datastore.preferences.protobuf.ListFieldSchemaFull").getDeclaredConstructor(null).newInstance(null);
        } catch (Exception ignored) {
            return null;
        }
    }
}
