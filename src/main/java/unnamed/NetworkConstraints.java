/*
 * Holds, as final fields, the conditions a job needs: network type, charging, device idle,
 * battery, storage, and content URI triggers with their two delays. Instances come from chained
 * constructors that fill in defaults, from the Builder, or by copying another instance; every path
 * except the copy ends in the nine-argument constructor. The two mask constructors swap each
 * argument whose bit is set for a default, as NONE does. The network request comes from the
 * attached TaskState, and equals and hashCode use that request in place of the TaskState itself.
 */
package unnamed;

import android.net.NetworkRequest;
import android.net.Uri;

import androidx.work.NetworkType;

import java.util.LinkedHashSet;
import java.util.Set;

public final class NetworkConstraints {

    /**
     * Companion holds no members beyond its constructors.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Mask 15 (binary 1111) sets bits 1, 2, 4 and 8, so the null network type becomes NOT_REQUIRED
     * and all three flags false; the chain then adds device idle false, both delays -1 via mask
     * 192, and zgd.e() as the trigger set.
     */
    public static final NetworkConstraints NONE = new NetworkConstraints(null, false, false, false, 15, null);

    /**
     * Source of getNetworkRequest; it must be non-null for getNetworkRequest, equals and hashCode.
     * Most constructors create a fresh TaskState(null, 1, null).
     */
    public final TaskState taskState;
    public final NetworkType requiredNetworkType;
    public final boolean requiresCharging;
    public final boolean requiresDeviceIdle;
    public final boolean requiresBatteryNotLow;
    public final boolean requiresStorageNotLow;
    /**
     * Both delays end up -1 on every default path, including the Builder and NONE.
     */
    public final long contentTriggerUpdateDelayMillis;
    public final long contentTriggerMaxDelayMillis;
    /**
     * Must be non-null, because hasContentUriTriggers and hashCode call methods on it.
     */
    public final Set<ContentUriTrigger> contentUriTriggers;

    public NetworkConstraints(NetworkType requiredNetworkType, boolean requiresCharging, boolean requiresBatteryNotLow, boolean requiresStorageNotLow) {
        // Device idle is always false on this path.
        this(requiredNetworkType, requiresCharging, false, requiresBatteryNotLow, requiresStorageNotLow);
    }

    public NetworkConstraints(NetworkType requiredNetworkType, boolean requiresCharging, boolean requiresDeviceIdle, boolean requiresBatteryNotLow, boolean requiresStorageNotLow) {
        // Mask 192 sets bits 64 and 128, so the 0L max delay becomes -1 and the null set becomes
        // zgd.e(); bit 32 is clear, so the -1L update delay passes through as given.
        this(requiredNetworkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, -1L, 0L, null, 192, null);
    }

    // Every argument whose bit is set in mask is replaced by its default value.
    public NetworkConstraints(NetworkType networkType, boolean requiresCharging, boolean requiresBatteryNotLow, boolean requiresStorageNotLow, int mask, DefaultConstructorMarker marker) {
        // Example: mask 3 replaces the network type with NOT_REQUIRED and charging with false,
        // while keeping the battery and storage flags that were passed in.
        this((mask & 1) != 0 ? NetworkType.NOT_REQUIRED : networkType, (mask & 2) != 0 ? false : requiresCharging, (mask & 4) != 0 ? false : requiresBatteryNotLow, (mask & 8) != 0 ? false : requiresStorageNotLow);
    }

    public NetworkConstraints(NetworkType requiredNetworkType, boolean requiresCharging, boolean requiresDeviceIdle, boolean requiresBatteryNotLow, boolean requiresStorageNotLow, long contentTriggerUpdateDelayMillis, long contentTriggerMaxDelayMillis, Set<ContentUriTrigger> contentUriTriggers) {
        // Each instance made here gets its own new default TaskState, so its network request comes
        // from that state, not from any argument.
        this(new TaskState(null, 1, null), requiredNetworkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, contentTriggerUpdateDelayMillis, contentTriggerMaxDelayMillis, contentUriTriggers);
    }

    /**
     * Assigns every field straight from the arguments; nothing is checked for null here.
     */
    public NetworkConstraints(TaskState taskState, NetworkType requiredNetworkType, boolean requiresCharging, boolean requiresDeviceIdle, boolean requiresBatteryNotLow, boolean requiresStorageNotLow, long contentTriggerUpdateDelayMillis, long contentTriggerMaxDelayMillis, Set<ContentUriTrigger> contentUriTriggers) {
        this.taskState = taskState;
        this.requiredNetworkType = requiredNetworkType;
        this.requiresCharging = requiresCharging;
        this.requiresDeviceIdle = requiresDeviceIdle;
        this.requiresBatteryNotLow = requiresBatteryNotLow;
        this.requiresStorageNotLow = requiresStorageNotLow;
        this.contentTriggerUpdateDelayMillis = contentTriggerUpdateDelayMillis;
        this.contentTriggerMaxDelayMillis = contentTriggerMaxDelayMillis;
        this.contentUriTriggers = contentUriTriggers;
    }

    /**
     * Shallow copy: the new instance shares the TaskState and the trigger Set objects with other
     * instead of creating new ones.
     */
    public NetworkConstraints(NetworkConstraints other) {
        this.requiresCharging = other.requiresCharging;
        this.requiresDeviceIdle = other.requiresDeviceIdle;
        this.taskState = other.taskState;
        this.requiredNetworkType = other.requiredNetworkType;
        this.requiresBatteryNotLow = other.requiresBatteryNotLow;
        this.requiresStorageNotLow = other.requiresStorageNotLow;
        this.contentUriTriggers = other.contentUriTriggers;
        this.contentTriggerUpdateDelayMillis = other.contentTriggerUpdateDelayMillis;
        this.contentTriggerMaxDelayMillis = other.contentTriggerMaxDelayMillis;
    }

    // Every argument whose bit is set in mask is replaced by its default value.
    public NetworkConstraints(NetworkType networkType, boolean requiresCharging, boolean requiresDeviceIdle, boolean requiresBatteryNotLow, boolean requiresStorageNotLow, long updateDelayMillis, long maxDelayMillis, Set set, int mask, DefaultConstructorMarker marker) {
        // Bit 64 is tested the other way round from the rest but has the same effect, since a set
        // bit makes maxDelayMillis -1; mask 1 alone replaces only the network type.
        this((mask & 1) != 0 ? NetworkType.NOT_REQUIRED : networkType, (mask & 2) != 0 ? false : requiresCharging, (mask & 4) != 0 ? false : requiresDeviceIdle, (mask & 8) != 0 ? false : requiresBatteryNotLow, (mask & 16) != 0 ? false : requiresStorageNotLow, (mask & 32) != 0 ? -1 : updateDelayMillis, (mask & 64) == 0 ? maxDelayMillis : -1, (mask & 128) != 0 ? zgd.e() : set);
    }

    public final NetworkRequest getNetworkRequest() {
        return this.taskState.getNetworkRequest();
    }

    public final TaskState getTaskState() {
        return this.taskState;
    }

    public final NetworkType getRequiredNetworkType() {
        return this.requiredNetworkType;
    }

    public final boolean requiresCharging() {
        return this.requiresCharging;
    }

    public final boolean requiresDeviceIdle() {
        return this.requiresDeviceIdle;
    }

    public final boolean requiresBatteryNotLow() {
        return this.requiresBatteryNotLow;
    }

    public final boolean requiresStorageNotLow() {
        return this.requiresStorageNotLow;
    }

    public final long getContentTriggerUpdateDelayMillis() {
        return this.contentTriggerUpdateDelayMillis;
    }

    public final long getContentTriggerMaxDelayMillis() {
        return this.contentTriggerMaxDelayMillis;
    }

    public final Set<ContentUriTrigger> getContentUriTriggers() {
        return this.contentUriTriggers;
    }

    /**
     * True when at least one trigger is present; an empty set gives false.
     */
    public final boolean hasContentUriTriggers() {
        return !this.contentUriTriggers.isEmpty();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Requires exactly the NetworkConstraints class; null gives false before getClass is
        // reached.
        if (other == null || !Intrinsics.areEqual(NetworkConstraints.class, other.getClass())) {
            return false;
        }
        NetworkConstraints that = (NetworkConstraints) other;
        // Compares the network requests of the two TaskStates rather than the TaskState objects,
        // so states that differ in anything else still count as equal; the requests are fetched
        // only when every earlier field matches.
        if (this.requiresCharging != that.requiresCharging || this.requiresDeviceIdle != that.requiresDeviceIdle || this.requiresBatteryNotLow != that.requiresBatteryNotLow || this.requiresStorageNotLow != that.requiresStorageNotLow || this.contentTriggerUpdateDelayMillis != that.contentTriggerUpdateDelayMillis || this.contentTriggerMaxDelayMillis != that.contentTriggerMaxDelayMillis || !Intrinsics.areEqual((Object) getNetworkRequest(), (Object) that.getNetworkRequest()) || this.requiredNetworkType != that.requiredNetworkType) {
            return false;
        }
        return Intrinsics.areEqual((Object) this.contentUriTriggers, (Object) that.contentUriTriggers);
    }

    public int hashCode() {
        // Booleans add 1 or 0 here, and each step multiplies by 31 over the same fields that
        // equals compares, so equal instances hash alike.
        int result = ((((this.requiredNetworkType.hashCode() * 31 + (this.requiresCharging ? 1 : 0)) * 31 + (this.requiresDeviceIdle ? 1 : 0)) * 31 + (this.requiresBatteryNotLow ? 1 : 0)) * 31 + (this.requiresStorageNotLow ? 1 : 0)) * 31;
        long updateDelay = this.contentTriggerUpdateDelayMillis;
        long maxDelay = this.contentTriggerMaxDelayMillis;
        // Each long is folded as v ^ (v >>> 32); for -1 this gives 0xFFFFFFFF00000000, whose int
        // cast is 0, so default delays add nothing.
        int result2 = (((result + (int) (updateDelay ^ (updateDelay >>> 32))) * 31 + (int) (maxDelay ^ (maxDelay >>> 32))) * 31 + this.contentUriTriggers.hashCode()) * 31;
        NetworkRequest networkRequest = getNetworkRequest();
        // A null network request adds 0, matching the null-safe comparison in equals.
        return result2 + (networkRequest != null ? networkRequest.hashCode() : 0);
    }

    public String toString() {
        // Leaves out taskState and the network request, so two unequal instances can print the
        // same text.
        return "Constraints{requiredNetworkType=" + this.requiredNetworkType + ", requiresCharging=" + this.requiresCharging + ", requiresDeviceIdle=" + this.requiresDeviceIdle + ", requiresBatteryNotLow=" + this.requiresBatteryNotLow + ", requiresStorageNotLow=" + this.requiresStorageNotLow + ", contentTriggerUpdateDelayMillis=" + this.contentTriggerUpdateDelayMillis + ", contentTriggerMaxDelayMillis=" + this.contentTriggerMaxDelayMillis + ", contentUriTriggers=" + this.contentUriTriggers + ", }";
    }

    /**
     * One content URI with a flag for descendants; two triggers are equal when both the URI and
     * the flag match.
     */
    public static final class ContentUriTrigger {

        public final Uri uri;
        public final boolean isTriggerForDescendants;

        public ContentUriTrigger(Uri uri, boolean isTriggerForDescendants) {
            this.uri = uri;
            this.isTriggerForDescendants = isTriggerForDescendants;
        }

        public final Uri getUri() {
            return this.uri;
        }

        public final boolean isTriggerForDescendants() {
            return this.isTriggerForDescendants;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            Class cls = other != null ? other.getClass() : null;
            // A null other gives a null class and so false; only the exact ContentUriTrigger class
            // matches.
            if (!Intrinsics.areEqual(ContentUriTrigger.class, cls)) {
                return false;
            }
            ContentUriTrigger that = (ContentUriTrigger) other;
            return Intrinsics.areEqual((Object) this.uri, (Object) that.uri) && this.isTriggerForDescendants == that.isTriggerForDescendants;
        }

        public int hashCode() {
            // Requires a non-null uri. Example: a true flag adds Boolean.hashCode(true), which is
            // 1231, to uri.hashCode() * 31.
            return (this.uri.hashCode() * 31) + Boolean.hashCode(this.isTriggerForDescendants);
        }
    }

    public static final class Builder {

        /**
         * The defaults match NONE's network type, flags and delays; the trigger set starts empty
         * and keeps insertion order.
         */
        public TaskState taskState = new TaskState(null, 1, null);
        public NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;
        public boolean requiresBatteryNotLow;
        public boolean requiresCharging;
        public boolean requiresDeviceIdle;
        public boolean requiresStorageNotLow;
        public long contentTriggerUpdateDelayMillis = -1;
        public long contentTriggerMaxDelayMillis = -1;
        public Set<ContentUriTrigger> contentUriTriggers = new LinkedHashSet<>();

        public final Builder setRequiredNetworkType(NetworkType requiredNetworkType) {
            // Setting the network type also replaces any earlier TaskState with a fresh default
            // one.
            this.requiredNetworkType = requiredNetworkType;
            this.taskState = new TaskState(null, 1, null);
            return this;
        }

        public final NetworkConstraints build() {
            // Reads the builder's current field values at each call and passes the trigger set
            // through pi1.k1 before storing it.
            Set contentUris = pi1.k1((Iterable) this.contentUriTriggers);
            long contentTriggerCheckMillis = this.contentTriggerUpdateDelayMillis;
            long contentTriggerMaxDelayMillis = this.contentTriggerMaxDelayMillis;
            return new NetworkConstraints(this.taskState, this.requiredNetworkType, this.requiresCharging, this.requiresDeviceIdle, this.requiresBatteryNotLow, this.requiresStorageNotLow, contentTriggerCheckMillis, contentTriggerMaxDelayMillis, contentUris);
        }
    }

    /**
     * The marker constructor only delegates to the no-argument one.
     */
    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
