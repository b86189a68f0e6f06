/*
 * Named int constants for four montserrat entries, held in non-final static fields.
 */
package unnamed;

public abstract class FontResources {
    public static int montserrat_bold = 2131296264;
    public static int montserrat_medium = 2131296265;
    public static int montserrat_regular = 2131296266;
    public static int montserrat_semibold = 2131296267;
}
