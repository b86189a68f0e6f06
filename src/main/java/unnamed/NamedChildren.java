/*
 * Builds a child qualified name by appending an identifier to a parent, which is either an FqName
 * or an FqNameBuilder that is then built. The getClass calls throw NullPointerException if the
 * result is null. child and childOfBuilder only forward to the get methods.
 */
package unnamed;

public abstract class NamedChildren {
  public static final FqName getChild(FqName parent, String name) {
    FqName fqName = parent.child(Name.identifier(name));
    fqName.getClass();

    return fqName;
  }

  public static final FqName getChildOfBuilder(FqNameBuilder parent, String name) {
    FqName fqName = parent.child(Name.identifier(name)).build();

    fqName.getClass();

    return fqName;
  }


  public static final FqName child(FqName parent, String name) {
    return getChild(parent, name);
  }


  public static final FqName childOfBuilder(FqNameBuilder parent, String name) {
    return getChildOfBuilder(parent, name);
  }
}
