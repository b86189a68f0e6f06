/*
 * Immutable value holder for a crash storage path, an app package ID, an app version, an optional
 * Context and an optional foreground callback. Equality, hashing and toString cover all five
 * fields. Two configs are equal only when every field matches by its own equals, the Context and
 * the callback included.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OtelPlatformProviderConfig {
    public final String appPackageId;

    public final String appVersion;
    public final Context context;

    public final String crashStoragePath;

    /**
     * Nullable, so readers of getIsInForeground must handle a missing callback.
     */
    public final Function0 isInForeground;

    /**
     * Default-argument entry point. Bit 8 of mask replaces context with null and bit 16 replaces the
     * callback with null; the three strings pass through unchanged. Example: mask = 24 nulls both.
     */
    public OtelPlatformProviderConfig(String crashStoragePath, String appPackageId, String appVersion, Context context, Function0 isInForeground, int mask, DefaultConstructorMarker marker) {
        this(crashStoragePath, appPackageId, appVersion, (mask & 8) != 0 ? null : context, (mask & 16) != 0 ? null : isInForeground);
    }

    public final String getAppPackageId() {
        return this.appPackageId;
    }

    public final String getAppVersion() {
        return this.appVersion;
    }

    public final Context getContext() {
        return this.context;
    }

    public final String getCrashStoragePath() {
        return this.crashStoragePath;
    }

    public final Function0 getIsInForeground() {
        return this.isInForeground;
    }

    /**
     * Primary constructor; every field is stored as given, without checks.
     */
    public OtelPlatformProviderConfig(String crashStoragePath, String appPackageId, String appVersion, Context context, Function0 isInForeground) {
        this.crashStoragePath = crashStoragePath;
        this.appPackageId = appPackageId;
        this.appVersion = appVersion;
        this.context = context;
        this.isInForeground = isInForeground;
    }

    /**
     * Compares the fields in constructor order and stops at the first mismatch;
     * Intrinsics.areEqual treats two nulls as equal, which matters for the context and the
     * callback.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OtelPlatformProviderConfig)) {
            return false;
        }
        OtelPlatformProviderConfig otelPlatformProviderConfig = (OtelPlatformProviderConfig) obj;
        if (!Intrinsics.areEqual(this.crashStoragePath, otelPlatformProviderConfig.crashStoragePath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appPackageId, otelPlatformProviderConfig.appPackageId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appVersion, otelPlatformProviderConfig.appVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.context, otelPlatformProviderConfig.context)) {
            return false;
        }
        return Intrinsics.areEqual(this.isInForeground, otelPlatformProviderConfig.isInForeground);
    }

    /**
     * Uses the usual 31-multiplier combination over the same five fields as equals, so equal
     * configs hash alike. The three strings are dereferenced directly and must be non-null, while
     * a null context or callback contributes 0.
     */
    public int hashCode() {
        int hashCode = ((((this.crashStoragePath.hashCode() * 31) + this.appPackageId.hashCode()) * 31) + this.appVersion.hashCode()) * 31;
        Context context = this.context;
        int iHashCode = (hashCode + (context == null ? 0 : context.hashCode())) * 31;
        Function0 isInForeground = this.isInForeground;
        return iHashCode + (isInForeground != null ? isInForeground.hashCode() : 0);
    }

    public String toString() {
        // The callback appears under the label getIsInForeground, not under its field name.
        return "OtelPlatformProviderConfig(crashStoragePath=" + this.crashStoragePath + ", appPackageId=" + this.appPackageId + ", appVersion=" + this.appVersion + ", context=" + this.context + ", getIsInForeground=" + this.isInForeground + ")";
    }
}
