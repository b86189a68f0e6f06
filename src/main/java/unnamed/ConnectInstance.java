/*
 * Abstract instance that exposes a context and options. Its static entry points only forward to
 * ConnectInstanceManager, so creating, storing and choosing instances all happen in that manager.
 */
package unnamed;

import android.content.Context;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

public abstract class ConnectInstance {
    public abstract Context getContext();

    public abstract ConnectOptions getOptions();

    /**
     * Synchronized on the class, so concurrent initialize calls run one after another; each one
     * logs before it delegates.
     */
    public static synchronized void initialize(Context ctx) {
        LogInstrumentation.i("AGConnectInstance", "AGConnectInstance#initialize");
        ConnectInstanceManager.initialize(ctx);
    }

    public static ConnectInstance getInstance(ConnectOptions options) {
        return ConnectInstanceManager.getInstance(options);
    }

    public static ConnectInstance getDefaultInstance() {
        return ConnectInstanceManager.getDefaultInstance();
    }
}
