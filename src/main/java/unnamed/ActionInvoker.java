/*
 * Adapts a stored b93 target to s85: invoke passes the value to tj8.a, then returns j1b.a(target,
 * null).
 */
package unnamed;

public final class ActionInvoker implements s85 {
    public final b93 target;

    public ActionInvoker(b93 target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        b93 target = this.target;
        tj8.a(value);
        return j1b.a(target, null);
    }
}
