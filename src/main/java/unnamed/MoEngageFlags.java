/*
 * Immutable settings value: push and analytics switches, a workspace id and a data-center string,
 * with readiness checks derived from them. equals, hashCode and toString cover all four fields, so
 * two instances with the same values compare equal.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MoEngageFlags {
    public static final Companion Companion = new Companion(null);
    /**
     * Both switches are off and the workspace is empty, so isPushReady and isTrackingReady are
     * both false for this value.
     */
    public static final MoEngageFlags DEFAULT = new MoEngageFlags(false, false, "", "dc1");
    public final boolean pushEnabled;
    public final boolean analyticsEnabled;
    public final String workspaceId;
    public final String dataCenter;

    /**
     * No validation happens, and the strings are stored as given.
     */
    public MoEngageFlags(boolean pushEnabled, boolean analyticsEnabled, String workspaceId, String dataCenter) {
        this.pushEnabled = pushEnabled;
        this.analyticsEnabled = analyticsEnabled;
        this.workspaceId = workspaceId;
        this.dataCenter = dataCenter;
    }

    public final boolean isPushEnabled() {
        return this.pushEnabled;
    }

    public final boolean isAnalyticsEnabled() {
        return this.analyticsEnabled;
    }

    public final String getWorkspaceId() {
        return this.workspaceId;
    }

    public final String getDataCenter() {
        return this.dataCenter;
    }

    public final boolean isPushReady() {
        // Push must be on and the workspace non-blank. For example, (true, false, "  ", …) gives
        // false, because whitespace counts as blank.
        return this.pushEnabled && !StringsKt.isBlank(this.workspaceId);
    }

    public final boolean isTrackingReady() {
        // Either switch is enough. (false, true, "ws", …) gives true, while (true, true, "", …)
        // gives false.
        return (this.pushEnabled || this.analyticsEnabled) && !StringsKt.isBlank(this.workspaceId);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MoEngageFlags)) {
            return false;
        }
        MoEngageFlags moEngageFlags = (MoEngageFlags) other;
        if (this.pushEnabled != moEngageFlags.pushEnabled) {
            return false;
        }
        if (this.analyticsEnabled != moEngageFlags.analyticsEnabled) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal and compares with equals otherwise.
        if (!Intrinsics.areEqual(this.workspaceId, moEngageFlags.workspaceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dataCenter, moEngageFlags.dataCenter)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(this.pushEnabled);
        // Fields combine in declaration order with multiplier 31, matching the fields equals
        // checks, so equal objects hash alike.
        return (((result * 31) + Boolean.hashCode(this.analyticsEnabled)) * 31 + this.workspaceId.hashCode()) * 31 + this.dataCenter.hashCode();
    }

    @Override
    public String toString() {
        return "MoEngageFlags(pushEnabled=" + this.pushEnabled + ", analyticsEnabled=" + this.analyticsEnabled + ", workspaceId=" + this.workspaceId + ", dataCenter=" + this.dataCenter + ")";
    }
}
