/*
 * Holds a named shape value and, for each layer request, builds a PathShapeContent from the
 * drawable, the layer model and itself; the composition argument is ignored.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;

public class ContentFactory implements AnimationLayerFactory {
    public final String name;
    public final ShapeValue shape;

    public ContentFactory(String name, ShapeValue shape) {
        this.name = name;
        this.shape = shape;
    }

    @Override
    public AnimationContent createLayer(LottieDrawable drawable, AnimationComposition composition, com.airbnb.lottie.model.layer.a layerModel) {
        return new PathShapeContent(drawable, layerModel, this);
    }

    public ShapeValue getShape() {
        return this.shape;
    }

    public String getName() {
        return this.name;
    }
}
