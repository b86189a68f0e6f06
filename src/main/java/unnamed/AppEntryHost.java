/*
 * Declares the contract for tracking app foreground state: paired add and remove methods for
 * listeners and observers, the current activity and context, a settable entry action, and
 * suspending waits.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.onesignal.core.internal.application.AppEntryAction;

public interface AppEntryHost {
    void addListener(AppEntryListener listener);

    void addObserver(AppEntryObserver observer);

    Activity getActivity();

    AppEntryAction getAppEntryAction();

    Context getContext();

    boolean isInForeground();

    void removeListener(AppEntryListener listener);

    void removeObserver(AppEntryObserver observer);

    void setAppEntryAction(AppEntryAction value);

    Object waitUntilBackground(CoroutineContinuation continuation);

    Object waitUntilForeground(CoroutineContinuation continuation);
}
