/*
 * Builds a Density from the context's display density and its user font scale. The scaler comes
 * from ScalerProvider for that scale, with a DefaultScaler for that scale when the provider
 * returns null.
 */
package unnamed;

import android.content.Context;

public abstract class FontScaleUtils {

    public static final Density createFontScale(Context context) {
        float fontScale = context.getResources().getConfiguration().fontScale;
        Scaler scaler;
        return new FontScaleImpl(
            context.getResources().getDisplayMetrics().density, 
            fontScale, 
            (scaler = ScalerProvider.INSTANCE.forScale(fontScale)) == null ? 
                new DefaultScaler(fontScale) : scaler
        );
    }
}
