package unnamed;

/** Base of the generated argument builders (BundledBase). */
public abstract class BaseRecord {
}
