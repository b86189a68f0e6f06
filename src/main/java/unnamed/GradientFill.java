/*
 * Holds the fixed settings of a gradient fill (gradient type, fill rule, color stops, opacity,
 * start and end points, highlight values and a hidden flag) and turns them into a renderer when a
 * layer is built. createLayer passes this object itself to the renderer, so the renderer reads its
 * values from here.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * Data class for gradient fill.
 */
public class GradientFill implements AnimationLayerFactory {
  public final Path.FillType fillType;
  public final GradientType gradientType;
  public final PointValue startPoint;
  public final PointValue endPoint;
  public final ColorStops colors;
  public final OpacityValue opacity;
  public final String name;
  /**
   * The two highlight values have no getters and can only be read through these public fields.
   */
  public final FloatValue highlightLength;
  public final FloatValue highlightAngle;
  public final boolean hidden;

  /**
   * The parameter order differs from the field order: name comes first, and gradientColor is
   * stored as colors. Callers that pass arguments by position must follow this signature.
   */
  public GradientFill(String name, GradientType gradientType, Path.FillType fillType,
               ColorStops gradientColor, OpacityValue opacity,
               PointValue startPoint, PointValue endPoint, FloatValue highlightLength,
               FloatValue highlightAngle, boolean hidden) {
    this.gradientType = gradientType;
    this.fillType = fillType;
    this.colors = gradientColor;
    this.opacity = opacity;
    this.startPoint = startPoint;
    this.endPoint = endPoint;
    this.name = name;
    this.highlightLength = highlightLength;
    this.highlightAngle = highlightAngle;
    this.hidden = hidden;
  }

  public String getName() {
    return name;
  }

  public GradientType getGradientType() {
    return gradientType;
  }

  public Path.FillType getFillType() {
    return fillType;
  }

  public ColorStops getColors() {
    return colors;
  }

  public OpacityValue getOpacity() {
    return opacity;
  }

  public PointValue getStartPoint() {
    return startPoint;
  }

  public PointValue getEndPoint() {
    return endPoint;
  }

  public boolean isHidden() {
    return hidden;
  }

  @Override
  public DrawableContent createLayer(final LottieDrawable drawable, final Composition composition,
                             final BaseLayer layer) {
    // A new renderer is built on every call, and nothing is cached here.
    return new GradientFillRenderer(drawable, composition, layer, this);
  }
}
