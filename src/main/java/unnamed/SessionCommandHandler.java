/*
 * Holds a value, an index and params. When a(session) is called it passes session to tj8.a, then
 * calls n.p1 with the three stored values and null.
 */
package unnamed;

public final class SessionCommandHandler implements androidx.media3.session.n.a {
    public final String value;
    public final int index;
    public final hs8 params;

    public SessionCommandHandler(String value, int index, hs8 params) {
        this.value = value;
        this.index = index;
        this.params = params;
    }

    @Override
    public final void a(androidx.media3.session.l session) {
        tj8.a(session);
        androidx.media3.session.n.p1(this.value, this.index, this.params, null);
    }
}
