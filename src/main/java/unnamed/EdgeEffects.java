/*
 * Holds up to eight Android EdgeEffect overscroll glows, a plain one and a fling one for each of
 * top, bottom, start and end, all in one color and sized from one packed size. The instance
 * getters create an effect on first use through createEdgeEffect and cache it in its field. The
 * static getters and the has/is queries read the field as it is and treat null as idle. setSize
 * stores the new size and resizes every effect already created, and effects created later take the
 * stored size in createEdgeEffect. finishAll stops every created effect.
 */
package unnamed;

import android.content.Context;
import android.widget.EdgeEffect;

import androidx.compose.foundation.gestures.Orientation;

public final class EdgeEffects {

    public EdgeEffect bottomEffect;
    public EdgeEffect bottomFlingEffect;
    public final Context context;
    public final int color;
    public EdgeEffect endEffect;
    public EdgeEffect endFlingEffect;
    public EdgeEffect startEffect;
    public EdgeEffect startFlingEffect;
    /**
     * Packed size whose high 32 bits and low 32 bits are two ints; top and bottom effects receive
     * them as (high, low), start and end effects as (low, high).
     */
    public long size;
    public EdgeEffect topEffect;
    public EdgeEffect topFlingEffect;

    public EdgeEffects(Context context, int color) {
        this.context = context;
        this.color = color;
        this.size = PackedSize.Companion.getZero();
    }

    /**
     * An effect created while size still equals zero gets no setSize call. With high 1080 and low
     * 1920, a vertical effect is sized 1080 by 1920 and a horizontal one 1920 by 1080.
     */
    public final EdgeEffect createEdgeEffect(Orientation orientation) {
        EdgeEffect effect = EdgeEffectSupport.INSTANCE.create(this.context);
        effect.setColor(this.color);
        if (!PackedSize.isEqual(this.size, PackedSize.Companion.getZero())) {
            if (orientation == Orientation.Vertical) {
                effect.setSize((int) (this.size >> 32), (int) (this.size & 4294967295L));
                return effect;
            }
            effect.setSize((int) (this.size & 4294967295L), (int) (this.size >> 32));
        }
        return effect;
    }

    /**
     * These static accessors return the field without creating an effect, so they can return null,
     * unlike the instance getters.
     */
    public static final EdgeEffect getBottomEffect(EdgeEffects edgeEffects) {
        return edgeEffects.bottomEffect;
    }

    public static final EdgeEffect getEndEffect(EdgeEffects edgeEffects) {
        return edgeEffects.endEffect;
    }

    public static final EdgeEffect getStartEffect(EdgeEffects edgeEffects) {
        return edgeEffects.startEffect;
    }

    public static final EdgeEffect getTopEffect(EdgeEffects edgeEffects) {
        return edgeEffects.topEffect;
    }

    /**
     * An effect counts as pulled while EdgeEffectSupport reports a nonzero distance; null means it
     * was never created, so there is nothing to release.
     */
    public final boolean hasPullDistance(EdgeEffect edgeEffect) {
        if (edgeEffect == null) {
            return false;
        }
        if (EdgeEffectSupport.INSTANCE.getDistance(edgeEffect) != 0.0f) {
            return true;
        }
        return false;
    }

    /**
     * True while an existing effect has not finished its animation; an effect that was never
     * created counts as idle.
     */
    public final boolean isAnimating(EdgeEffect edgeEffect) {
        if (edgeEffect == null) {
            return false;
        }
        if (!edgeEffect.isFinished()) {
            return true;
        }
        return false;
    }

    /**
     * Finishes only effects that already exist; it creates none and keeps the instances for reuse.
     */
    public final void finishAll() {
        EdgeEffect edgeEffect = this.topEffect;
        if (edgeEffect != null) {
            edgeEffect.finish();
        }
        EdgeEffect edgeEffect2 = this.bottomEffect;
        if (edgeEffect2 != null) {
            edgeEffect2.finish();
        }
        EdgeEffect edgeEffect3 = this.startEffect;
        if (edgeEffect3 != null) {
            edgeEffect3.finish();
        }
        EdgeEffect edgeEffect4 = this.endEffect;
        if (edgeEffect4 != null) {
            edgeEffect4.finish();
        }
        EdgeEffect edgeEffect5 = this.topFlingEffect;
        if (edgeEffect5 != null) {
            edgeEffect5.finish();
        }
        EdgeEffect edgeEffect6 = this.bottomFlingEffect;
        if (edgeEffect6 != null) {
            edgeEffect6.finish();
        }
        EdgeEffect edgeEffect7 = this.startFlingEffect;
        if (edgeEffect7 != null) {
            edgeEffect7.finish();
        }
        EdgeEffect edgeEffect8 = this.endFlingEffect;
        if (edgeEffect8 != null) {
            edgeEffect8.finish();
        }
    }

    /**
     * Created lazily and cached; later calls return the same instance until the field is
     * reassigned.
     */
    public final EdgeEffect getBottomEffect() {
        EdgeEffect edgeEffect = this.bottomEffect;
        if (edgeEffect == null) {
            edgeEffect = createEdgeEffect(Orientation.Vertical);
            this.bottomEffect = edgeEffect;
        }
        return edgeEffect;
    }

    public final EdgeEffect getBottomFlingEffect() {
        EdgeEffect edgeEffect = this.bottomFlingEffect;
        if (edgeEffect == null) {
            edgeEffect = createEdgeEffect(Orientation.Vertical);
            this.bottomFlingEffect = edgeEffect;
        }
        return edgeEffect;
    }

    public final EdgeEffect getEndEffect() {
        EdgeEffect edgeEffect = this.endEffect;
        if (edgeEffect == null) {
            edgeEffect = createEdgeEffect(Orientation.Horizontal);
            this.endEffect = edgeEffect;
        }
        return edgeEffect;
    }

    public final EdgeEffect getEndFlingEffect() {
        EdgeEffect edgeEffect = this.endFlingEffect;
        if (edgeEffect == null) {
            edgeEffect = createEdgeEffect(Orientation.Horizontal);
            this.endFlingEffect = edgeEffect;
        }
        return edgeEffect;
    }

    public final EdgeEffect getStartEffect() {
        EdgeEffect edgeEffect = this.startEffect;
        if (edgeEffect == null) {
            edgeEffect = createEdgeEffect(Orientation.Horizontal);
            this.startEffect = edgeEffect;
        }
        return edgeEffect;
    }

    public final EdgeEffect getStartFlingEffect() {
        EdgeEffect edgeEffect = this.startFlingEffect;
        if (edgeEffect == null) {
            edgeEffect = createEdgeEffect(Orientation.Horizontal);
            this.startFlingEffect = edgeEffect;
        }
        return edgeEffect;
    }

    public final EdgeEffect getTopEffect() {
        EdgeEffect edgeEffect = this.topEffect;
        if (edgeEffect == null) {
            edgeEffect = createEdgeEffect(Orientation.Vertical);
            this.topEffect = edgeEffect;
        }
        return edgeEffect;
    }

    public final EdgeEffect getTopFlingEffect() {
        EdgeEffect edgeEffect = this.topFlingEffect;
        if (edgeEffect == null) {
            edgeEffect = createEdgeEffect(Orientation.Vertical);
            this.topFlingEffect = edgeEffect;
        }
        return edgeEffect;
    }

    /**
     * These checks read the fields directly, so asking about an effect never creates it.
     */
    public final boolean hasBottomFlingPullDistance() {
        return hasPullDistance(this.bottomFlingEffect);
    }

    public final boolean hasBottomPullDistance() {
        return hasPullDistance(this.bottomEffect);
    }

    public final boolean hasEndFlingPullDistance() {
        return hasPullDistance(this.endFlingEffect);
    }

    public final boolean hasEndPullDistance() {
        return hasPullDistance(this.endEffect);
    }

    public final boolean hasStartFlingPullDistance() {
        return hasPullDistance(this.startFlingEffect);
    }

    public final boolean hasStartPullDistance() {
        return hasPullDistance(this.startEffect);
    }

    public final boolean hasTopFlingPullDistance() {
        return hasPullDistance(this.topFlingEffect);
    }

    public final boolean hasTopPullDistance() {
        return hasPullDistance(this.topEffect);
    }

    /**
     * Only the four non-fling effects have animation checks.
     */
    public final boolean isBottomAnimating() {
        return isAnimating(this.bottomEffect);
    }

    public final boolean isEndAnimating() {
        return isAnimating(this.endEffect);
    }

    public final boolean isStartAnimating() {
        return isAnimating(this.startEffect);
    }

    public final boolean isTopAnimating() {
        return isAnimating(this.topEffect);
    }

    /**
     * The size is stored first so effects created afterwards pick it up; existing ones are then
     * resized in the same (high, low) or (low, high) order that createEdgeEffect uses.
     */
    public final void setSize(long value) {
        this.size = value;
        EdgeEffect edgeEffect = this.topEffect;
        if (edgeEffect != null) {
            edgeEffect.setSize((int) (value >> 32), (int) (value & 4294967295L));
        }
        EdgeEffect edgeEffect2 = this.bottomEffect;
        if (edgeEffect2 != null) {
            edgeEffect2.setSize((int) (value >> 32), (int) (value & 4294967295L));
        }
        EdgeEffect edgeEffect3 = this.startEffect;
        if (edgeEffect3 != null) {
            edgeEffect3.setSize((int) (value & 4294967295L), (int) (value >> 32));
        }
        EdgeEffect edgeEffect4 = this.endEffect;
        if (edgeEffect4 != null) {
            edgeEffect4.setSize((int) (value & 4294967295L), (int) (value >> 32));
        }
        EdgeEffect edgeEffect5 = this.topFlingEffect;
        if (edgeEffect5 != null) {
            edgeEffect5.setSize((int) (value >> 32), (int) (value & 4294967295L));
        }
        EdgeEffect edgeEffect6 = this.bottomFlingEffect;
        if (edgeEffect6 != null) {
            edgeEffect6.setSize((int) (value >> 32), (int) (value & 4294967295L));
        }
        EdgeEffect edgeEffect7 = this.startFlingEffect;
        if (edgeEffect7 != null) {
            edgeEffect7.setSize((int) (value & 4294967295L), (int) (value >> 32));
        }
        EdgeEffect edgeEffect8 = this.endFlingEffect;
        if (edgeEffect8 != null) {
            edgeEffect8.setSize((int) (value & 4294967295L), (int) (value >> 32));
        }
    }
}
