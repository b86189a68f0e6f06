/*
 * Media3 session callback that answers one request by passing the wrapped player, the controller
 * and the index to a static helper of the session class, after a null check on the session.
 */
package unnamed;

public final class SessionCallbackAdapter implements androidx.media3.session.v.f {

    public final SessionPlayer delegate;

    public SessionCallbackAdapter(SessionPlayer player) {
        this.delegate = player;
    }

    @Override
    public final Object a(androidx.media3.session.s session, androidx.media3.session.r.h controller, int index) {
        SessionPlayer player = this.delegate;
        Checks.checkNotNull(session);
        return androidx.media3.session.v.E2(player, null, controller, index);
    }
}
