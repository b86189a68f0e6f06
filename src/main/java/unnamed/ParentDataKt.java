/*
 * Null-tolerant reads of ParentData with fixed fallbacks: no alignment, enabled true, weight 0 and
 * not aligned. Two extractors return the attached data only when it is a ParentData and null
 * otherwise, so the readers can take their result directly.
 */
package unnamed;

public abstract class ParentDataKt {
    public static final AxisAlignment getAlignment(ParentData parentData) {
        if (parentData != null) {
            return parentData.getAlignment();
        }
        return null;
    }

    public static final boolean isEnabled(ParentData parentData) {
        if (parentData != null) {
            return parentData.isEnabled();
        }
        // Missing parent data counts as enabled.
        return true;
    }

    public static final ParentData toParentData(ModifierScope modifierScope) {
        Object data = modifierScope.getParentData();
        if (data instanceof ParentData) {
            return (ParentData) data;
        }
        return null;
    }

    public static final ParentData toLayoutParentData(androidx.compose.ui.layout.k layoutItem) {
        Object data = layoutItem.d();
        if (data instanceof ParentData) {
            return (ParentData) data;
        }
        return null;
    }

    public static final float getWeight(ParentData parentData) {
        if (parentData != null) {
            return parentData.getWeight();
        }
        // Missing parent data counts as no weight.
        return 0.0f;
    }

    public static final boolean isAligned(ParentData parentData) {
        // False both when there is no parent data and when the data has no alignment.
        AxisAlignment alignment = getAlignment(parentData);
        if (alignment != null) {
            return alignment.isAligned();
        }
        return false;
    }
}
