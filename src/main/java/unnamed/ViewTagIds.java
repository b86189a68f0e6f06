/*
 * Exposes three view tag ids as static fields copied from R.id at class load. The fields are not
 * final, so a later assignment changes only these copies.
 */
package unnamed;

public abstract class ViewTagIds {
    public static int fragment_container_view_tag = R.id.fragment_container_view_tag;
    public static int special_effects_controller_view_tag = R.id.special_effects_controller_view_tag;
    public static int visible_removing_fragment_view_tag = R.id.visible_removing_fragment_view_tag;
}
