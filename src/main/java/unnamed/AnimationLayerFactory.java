/*
 * Single-method factory that turns a layer model into layer content for a drawable and
 * composition.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;

public interface AnimationLayerFactory {
  LayerContent createLayer(LottieDrawable drawable, LottieComposition composition,
      com.airbnb.lottie.model.layer.a layerModel);
}
