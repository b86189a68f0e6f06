/*
 * Declares a named service attached with a Context and TtsInitCallback, whose execute takes three
 * strings, a Locale and a Continuation, plus stop and onDestroy.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Locale;

public interface BackgroundService {
    void attach(Context context, WeakReference reference, TtsInitCallback callback);

    Object execute(String first, String second, String third, Locale locale, Continuation continuation);

    String getServiceName();

    void onDestroy();

    void stop();
}
