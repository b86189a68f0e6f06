/*
 * Holds named int ids as public static fields, one per name, for other code to read by field name.
 */
package unnamed;

public abstract class AttrIds2 {
    /**
     * No field is final, so any code can reassign one at runtime and later reads see the new
     * value; each starts as a fixed literal, not a computed value.
     */
    public static int alpha = 0x7f04003c;
    public static int coordinatorLayoutStyle = 0x7f040196;
    public static int font = 0x7f040294;
    public static int fontProviderAuthority = 0x7f040296;
    public static int fontProviderCerts = 0x7f040297;
    public static int fontProviderFetchStrategy = 0x7f040299;
    public static int fontProviderFetchTimeout = 0x7f04029a;
    public static int fontProviderPackage = 0x7f04029b;
    public static int fontProviderQuery = 0x7f04029c;
    public static int fontStyle = 0x7f04029e;
    public static int fontVariationSettings = 0x7f04029f;
    public static int fontWeight = 0x7f0402a0;
    public static int keylines = 0x7f040313;
    public static int layout_anchor = 0x7f040320;
    public static int layout_anchorGravity = 0x7f040321;
    public static int layout_behavior = 0x7f040322;
    public static int layout_dodgeInsetEdges = 0x7f040353;
    public static int layout_insetEdge = 0x7f04035e;
    public static int layout_keyline = 0x7f04035f;
    public static int statusBarBackground = 0x7f04051c;
    public static int ttcIndex = 0x7f0405ef;
}
