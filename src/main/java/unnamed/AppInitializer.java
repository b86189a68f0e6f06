/*
 * Contract for startup hooks that receive the application, a lifecycle and a CallbackUsage.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.Lifecycle;

public interface AppInitializer {
    void initialize(Application app, Lifecycle lifecycle, CallbackUsage callbackUsage);
}
