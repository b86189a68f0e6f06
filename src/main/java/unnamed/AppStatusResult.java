/*
 * Immutable wrapper around a single AppStatus, with equality, hashing and text form based on that
 * status alone.
 */
package unnamed;

import com.moengage.core.model.AppStatus;

public final class AppStatusResult {

    public final AppStatus appStatus;

    public AppStatusResult(AppStatus appStatus) {
        // A null status fails here with NullPointerException, so hashCode never sees null.
        appStatus.getClass();
        this.appStatus = appStatus;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppStatusResult that)) {
            return false;
        }
        // Reference comparison, so two results are equal only when they hold the same AppStatus
        // instance.
        return this.appStatus == that.appStatus;
    }

    @Override
    public int hashCode() {
        return appStatus.hashCode();
    }

    @Override
    public String toString() {
        return "AppStatusResult(appStatus=" + appStatus + ")";
    }
}
