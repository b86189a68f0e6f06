/*
 * Keeps the insets and visibility of one window-insets type in snapshot state, starting at
 * Insets.NONE and visible. update copies both values from a WindowInsetsCompat when its type mask
 * is 0 or overlaps this holder's type. The edge getters return the stored insets without using
 * density or layout direction. Two holders are equal, and hash alike, when their types match,
 * whatever their names.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/**
 * Holds the insets of one {@link WindowInsetsCompat} type together with whether that type is visible.
 */
public final class WindowInsetsHolder implements ConsumedInsets {
    /**
     * Bitmask passed to WindowInsetsCompat.getInsets and isVisible; it is also the only key for
     * equals and hashCode.
     */
    public final int type;
    /**
     * Label used only by toString.
     */
    public final String name;

    public final SnapshotState insetsState;

    public final SnapshotState visibleState;

    public WindowInsetsHolder(int type, String name) {
        this.type = type;
        this.name = name;
        this.insetsState = SnapshotStateUtils.createState(Insets.NONE, null, 2, null);
        this.visibleState = SnapshotStateUtils.createState(true, null, 2, null);
    }

    @Override
    public int getBottom(Density density) {
        return getInsets().bottom;
    }

    @Override
    public int getRight(Density density, LayoutDirection layoutDirection) {
        return getInsets().right;
    }

    @Override
    public int getTop(Density density) {
        return getInsets().top;
    }

    @Override
    public int getLeft(Density density, LayoutDirection layoutDirection) {
        return getInsets().left;
    }

    public final Insets getInsets() {
        return (Insets) insetsState.getValue();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WindowInsetsHolder)) return false;
        return type == ((WindowInsetsHolder) o).type;
    }

    public final void setInsets(Insets insets) {
        insetsState.setValue(insets);
    }

    public final void setVisible(boolean value) {
        visibleState.setValue(value);
    }

    public final void update(WindowInsetsCompat windowInsets, int type) {
        // Type 0 updates unconditionally; otherwise the bits must overlap. For example, with
        // this.type 2, mask 3 updates (3 & 2 = 2) but mask 4 does not.
        if (type == 0 || (type & this.type) != 0) {
            setInsets(windowInsets.getInsets(this.type));
            setVisible(windowInsets.isVisible(this.type));
        }
    }

    @Override
    public int hashCode() {
        return type;
    }

    @Override
    public String toString() {
        // Prints the name followed by left, top, right and bottom, for example name(0, 0, 0, 0)
        // before any update.
        return name + "("
                + getInsets().left + ", " + getInsets().top + ", "
                + getInsets().right + ", " + getInsets().bottom
                + ")";
    }
}
