package unnamed;

import android.content.Context;

/** An action the reader hands a share to; cancel stops what it started. */
public abstract class BaseAction {
    public abstract void cancel(Context context);
}
