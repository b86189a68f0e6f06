/*
 * Initializer contract: create builds an object from a Context, and dependencies returns
 * initializer classes.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface StartupInitializer {
    Object create(Context context);

    List<Class<? extends StartupInitializer>> dependencies();
}
