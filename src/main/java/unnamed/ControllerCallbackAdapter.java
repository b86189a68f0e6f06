/*
 * Keeps a controller, a payload and a Bundle so that a later call to a(stub, i) can pass all three
 * to the static androidx.media3.session.l.a1, together with null, the stub and the int. The
 * controllerInfo constructor argument is not stored.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public final class ControllerCallbackAdapter implements androidx.media3.session.l.d {
    public final androidx.media3.session.l controller;
    public final SessionPayload payload;
    public final Bundle args;

    public ControllerCallbackAdapter(androidx.media3.session.l controller, androidx.media3.session.j.e controllerInfo, SessionPayload payload, Bundle bundle) {
        this.controller = controller;
        this.payload = payload;
        this.args = bundle;
    }

    @Override
    public final void a(androidx.media3.session.g stub, int i) throws RemoteException {
        androidx.media3.session.l.a1(this.controller, null, this.payload, this.args, stub, i);
    }
}
