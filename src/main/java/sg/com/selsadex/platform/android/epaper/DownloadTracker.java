/*
 * Gathers issue download callbacks into one in-memory place: a shared flow of DownloadEvent values
 * and a set of completed issue ids. Loading the class creates the singleton, which registers the
 * four listener classes with the event bus. Each listener logs its callback and emits the matching
 * event, and the completion listener also adds to the set. Code that reacts to downloads collects
 * the read-only flow from getScope, while isCompleted and markCompleted query and update the set
 * directly.
 */
package sg.com.selsadex.platform.android.epaper;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import unnamed.DownloadError;
import unnamed.EventBus;

public final class DownloadTracker {

    public static final DownloadTracker INSTANCE = new DownloadTracker();
    /**
     * With no replay, events emitted while nobody is collecting are lost, and late collectors
     * never see them. The 64-slot buffer with DROP_OLDEST means tryEmit never fails; when a slow
     * collector falls 64 events behind, the oldest pending event is discarded.
     */
    public static final MutableSharedFlow<DownloadEvent> events = SharedFlowKt.MutableSharedFlow(0, 64, BufferOverflow.DROP_OLDEST);
    /**
     * A read-only view of the same flow for collectors, so emitting stays with the holders of the
     * mutable flow.
     */
    public static final SharedFlow<DownloadEvent> scope = FlowKt.asSharedFlow(DownloadTracker.events);
    /**
     * Keeps insertion order, and adding an id twice leaves a single entry; nothing here persists
     * it beyond the process.
     */
    public static final Set<String> completedIssues = new LinkedHashSet<>();
    public static final int maxConcurrent;

    static {
        // Registration runs in the static block, after the field initializers above have assigned
        // events and completedIssues, so both are already non-null when the listeners call back
        // into this class.
        INSTANCE.registerListeners();
        maxConcurrent = 8;
    }

    /**
     * The event types carried on the flow. Each subclass throws NullPointerException on a null id
     * in its constructor and compares by value, so two events with the same fields are equal.
     */
    public abstract static class DownloadEvent {

        public static final class Started extends DownloadEvent {
            public final String id;

            public Started(String id) {
                // super(null) goes through the marker constructor, which only delegates to the
                // no-argument one.
                super(null);
                id.getClass();
                this.id = id;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof Started)) {
                    return false;
                }
                Started that = (Started) other;
                if (java.util.Objects.equals(this.id, that.id)) {
                    return true;
                }
                return false;
            }

            @Override
            public int hashCode() {
                return this.id.hashCode();
            }

            @Override
            public String toString() {
                return "Started(id=" + this.id + ")";
            }
        }

        public DownloadEvent() {
        }

        public static final class Progress extends DownloadEvent {
            public final String id;
            public final double percent;

            public Progress(String id, double percent) {
                super(null);
                id.getClass();
                this.id = id;
                this.percent = percent;
            }

            public final String getId() {
                return this.id;
            }

            public final double getPercent() {
                return this.percent;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof Progress)) {
                    return false;
                }
                Progress that = (Progress) other;
                // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, unlike ==.
                if (java.util.Objects.equals(this.id, that.id) && Double.compare(this.percent, that.percent) == 0) {
                    return true;
                }
                return false;
            }

            @Override
            public int hashCode() {
                // Uses the usual 31-based combination. For example, id "a" hashes to 97, giving 97
                // * 31 = 3007 plus Double.hashCode of the percent.
                return (this.id.hashCode() * 31) + Double.hashCode(this.percent);
            }

            @Override
            public String toString() {
                return "Progress(id=" + this.id + ", percent=" + this.percent + ")";
            }
        }

        public DownloadEvent(DefaultConstructorMarker marker) {
            this();
        }

        public static final class Completed extends DownloadEvent {
            public final String id;

            public Completed(String id) {
                super(null);
                id.getClass();
                this.id = id;
            }

            public final String getId() {
                return this.id;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof Completed)) {
                    return false;
                }
                Completed that = (Completed) other;
                if (java.util.Objects.equals(this.id, that.id)) {
                    return true;
                }
                return false;
            }

            @Override
            public int hashCode() {
                return this.id.hashCode();
            }

            @Override
            public String toString() {
                return "Completed(id=" + this.id + ")";
            }
        }

        public static final class Failed extends DownloadEvent {
            /**
             * The error may be null; equals treats two null errors as equal, and hashCode counts a
             * null error as 0.
             */
            public final DownloadError error;
            public final String id;

            public Failed(String id, DownloadError downloadError) {
                super(null);
                id.getClass();
                this.id = id;
                this.error = downloadError;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof Failed)) {
                    return false;
                }
                Failed that = (Failed) other;
                if (java.util.Objects.equals(this.id, that.id) && java.util.Objects.equals(this.error, that.error)) {
                    return true;
                }
                return false;
            }

            @Override
            public int hashCode() {
                int hash = this.id.hashCode() * 31;
                DownloadError downloadError = this.error;
                return hash + (downloadError == null ? 0 : downloadError.hashCode());
            }

            @Override
            public String toString() {
                return "Failed(id=" + this.id + ", error=" + this.error + ")";
            }
        }
    }

    /**
     * Hands out the mutable flow so that the listeners can emit; getScope exposes the same flow
     * without emit access.
     */
    public static final MutableSharedFlow<DownloadEvent> getEvents() {
        return events;
    }

    public final SharedFlow<DownloadEvent> getScope() {
        return scope;
    }

    public static final Set<String> getCompletedIssues() {
        return completedIssues;
    }

    public final void registerListeners() {
        EventBus.addStartedListener(new DownloadStartedListener());
        EventBus.addProgressListener(new DownloadProgressListener());
        EventBus.addFinishedListener(new DownloadCompletedListener());
        EventBus.addFailureListener(new DownloadFailedListener());
    }

    /**
     * True only for ids added in this process by the completion listener or by markCompleted.
     */
    public final boolean isCompleted(String id) {
        id.getClass();
        return completedIssues.contains(id);
    }

    /**
     * Adds the id without emitting a Completed event, so flow collectors are not told; adding an
     * id that is already present changes nothing.
     */
    public final void markCompleted(String id) {
        id.getClass();
        completedIssues.add(id);
    }
}
