/*
 * Holds three mutable static integer resource ids, one for each weight of one typeface.
 */
package unnamed;

public abstract class CuratorFontIds {
    public static int curator_head_st_tech_bold = 0x7f090002;
    public static int curator_head_st_tech_regular = 0x7f090004;
    public static int curator_head_st_tech_semibold = 0x7f090005;
}
