package unnamed;

import android.content.Context;

import androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect;

/**
 * Holds the inputs for an Android edge-effect overscroll effect and builds a new effect from them
 * on each createEffect call. equals requires the exact same runtime class, then equal context,
 * density, size and config. The size comparison goes through ColorValue.equalsValue. hashCode
 * folds the same four fields with 31 multipliers, so equal factories hash alike.
 */
public final class OverscrollEffectFactory implements OverscrollEffectSource {

    public final Context context;
    public final ScreenDensity density;
    /**
     * Packed long; compared and hashed through the ColorValue helpers rather than as a plain long.
     */
    public final long size;
    public final OverscrollConfig config;

    public OverscrollEffectFactory(
            Context context, ScreenDensity density, long size,
            OverscrollConfig config
    ) {
        this.context = context;
        this.density = density;
        this.size = size;
        this.config = config;

    }

    public OverscrollEffectFactory(Context context, ScreenDensity density, long size, OverscrollConfig config, ConstructorMarker constructorMarker) {
        this(context, density, size, config);
    }

    @Override
    public OverscrollEffectHandle createEffect() {
        return new AndroidEdgeEffectOverscrollEffect(context, density, size, config,  null);

    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            Class otherClass;
            // A null argument yields a null class, which fails the class check below, so
            // equals(null) returns false.
            if (other != null) {
                otherClass = other.getClass();
            } else {
                otherClass = null;
            }
            if (!Equality.areEqual(OverscrollEffectFactory.class, otherClass)) {
                return false;
            } else {
                OverscrollEffectFactory that = (OverscrollEffectFactory) other;
                if (!Equality.areEqual(context, that.context)) {
                    return false;
                } else if (!Equality.areEqual(density, that.density)) {
                    return false;
                } else if (!ColorValue.equalsValue(size, that.size)) {
                    return false;
                } else if (!Equality.areEqual(config, that.config)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    @Override
    public int hashCode() {
        int contextHash = context.hashCode();
        int densityHash = density.hashCode();
        int sizeHash = ColorValue.hashValue(size);
        // Expands to ((31*context + density)*31 + size)*31 + config.
        return 31 * (31 * (31 * contextHash + densityHash) + sizeHash) + config.hashCode();
    }
}
