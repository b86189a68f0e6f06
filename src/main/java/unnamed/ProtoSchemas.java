/*
 * Holds two static schema instances created at class load: a lite one built directly and a full
 * one loaded reflectively by class name.
 */
package unnamed;

public abstract class ProtoSchemas {
  public static final androidx.datastore.preferences.protobuf.t fullSchema = loadFullSchema();
  public static final androidx.datastore.preferences.protobuf.t liteSchema = new androidx.datastore.preferences.protobuf.u();

  public static androidx.datastore.preferences.protobuf.t getFullSchema() {
    return fullSchema;
  }

  public static androidx.datastore.preferences.protobuf.t getLiteSchema() {
    return liteSchema;
  }

  public static androidx.datastore.preferences.protobuf.t loadFullSchema() {
    // Yields null when the lite-runtime flag is set or the class cannot be loaded or instantiated,
    // so getFullSchema callers must handle null.
    if (ProtobufConfig.liteRuntimeOnly) {
      return null;
    }
    try {
      Class<?> clz = Class.forName("androidx.datastore.preferences.protobuf.MapFieldSchemaFull");
      return (androidx.datastore.preferences.protobuf.t) clz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      return null;
    }
  }
}
