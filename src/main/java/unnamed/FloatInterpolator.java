/*
 * Single-method contract mapping a float t to another float value.
 */
package unnamed;

public interface FloatInterpolator {
    float interpolate(float t);
}
