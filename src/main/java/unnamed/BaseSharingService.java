package unnamed;

import android.content.Context;

/**
 * The host's sharing service, handed to the reader through ExternalLibServiceHandler: init gives it
 * the application's context before it is registered.
 */
public abstract class BaseSharingService implements ExternalLibService {

    public final void init(Context context) {
        onAttach(context.getApplicationContext());
    }

    public abstract void onAttach(Context context);
}
