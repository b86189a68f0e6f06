/*
 * Holds two position flags and the previous and next station strings, with equals, hashCode and
 * toString covering all four fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class RadioNav {

    public final boolean isFirstItem;
    public final boolean isLastItem;
    /**
     * Both strings must be non-null for hashCode, even though equals compares them null-safely.
     */
    public final String prevStation;
    public final String nextStation;

    public RadioNav(boolean isFirstItem, boolean isLastItem, String prevStation, String nextStation) {
        this.isFirstItem = isFirstItem;
        this.isLastItem = isLastItem;
        this.prevStation = prevStation;
        this.nextStation = nextStation;
    }

    public final boolean isFirstItemFlag() {
        return this.isFirstItem;
    }

    public final boolean isLastItemFlag() {
        return this.isLastItem;
    }

    public final String getPrevStation() {
        return this.prevStation;
    }

    public final String getNextStation() {
        return this.nextStation;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null; the class is final, so only RadioNav instances pass.
        if (!(other instanceof RadioNav)) {
            return false;
        }
        RadioNav that = (RadioNav) other;
        return this.isFirstItem == that.isFirstItem && this.isLastItem == that.isLastItem && Intrinsics.areEqual(this.prevStation, that.prevStation) && Intrinsics.areEqual(this.nextStation, that.nextStation);
    }

    public int hashCode() {
        // Example: with isFirstItem true and isLastItem false, 1231 * 31 + 1237 gives 39398, which
        // is then multiplied by 31, has prevStation's hash added, is multiplied by 31 again, and
        // gets nextStation's hash added.
        return (((((Boolean.hashCode(this.isFirstItem) * 31) + Boolean.hashCode(this.isLastItem)) * 31) + this.prevStation.hashCode()) * 31) + this.nextStation.hashCode();
    }

    public String toString() {
        return "RadioNav(isFirstItem=" + this.isFirstItem + ", isLastItem=" + this.isLastItem + ", prevStation=" + this.prevStation + ", nextStation=" + this.nextStation + ")";
    }
}
