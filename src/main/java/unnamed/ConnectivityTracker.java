/*
 * Tracks a gRPC connectivity state that starts IDLE and stays fixed once SHUTDOWN is reached. A
 * list of pending listeners is drained on each real change. The state is volatile, so reads from
 * other threads see the latest write.
 */
package unnamed;

import com.google.common.base.Preconditions;

import io.grpc.ConnectivityState;

import java.util.ArrayList;
import java.util.Iterator;

public final class ConnectivityTracker {
    public volatile ConnectivityState state = ConnectivityState.IDLE;
    public ArrayList pendingListeners = new ArrayList<>();

    public void setState(ConnectivityState newState) {
        Preconditions.checkNotNull(newState, "newState");
        // Setting the same state again does nothing, and no change is accepted after SHUTDOWN.
        if (this.state != newState && this.state != ConnectivityState.SHUTDOWN) {
            this.state = newState;
            if (!this.pendingListeners.isEmpty()) {
                // The list is swapped for a fresh one before it is walked, so entries added during
                // dispatch wait for the next change.
                ArrayList pendingListeners = this.pendingListeners;
                this.pendingListeners = new ArrayList<>();
                Iterator it = pendingListeners.iterator();
                if (it.hasNext()) {
                    TypeCasts.checkCast(it.next());
                    throw null;
                }
            }
        }
    }
}
