/*
 * Holds one shared AppScope, created once in the static initializer and returned by getScope.
 */
package unnamed;

public abstract class AppScopes {
  public static final AppScope scope;

  public static final AppScope getScope() {
    return scope;
  }

  static {
    AppScope appScopeK = ScopeFactory.createScope(null, 1, null);

    scope = appScopeK;

  }
}
