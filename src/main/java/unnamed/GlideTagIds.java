/*
 * Holds one non-final static int id for other code to read by name.
 */
package unnamed;

public abstract class GlideTagIds {
    public static int glide_custom_view_target_tag = 0x7f0b01e1;
}
