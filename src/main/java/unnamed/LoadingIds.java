/*
 * Holds one mutable static integer resource id for a loading animation.
 */
package unnamed;

public abstract class LoadingIds {
    public static int loading_animation = 0x7f140010;
}
