package unnamed;

/**
 * Because DEBUG is a compile-time false constant, create always returns ProductImpl(true) and
 * never reads config.
 */
public abstract class ObjectFactory {
  public static final boolean DEBUG = false;

  public static final Product create(FactoryConfig config) {
    if(DEBUG) {
      return new ProductImpl(false);
    } else {
      return new ProductImpl(true);
    }
  }
}
