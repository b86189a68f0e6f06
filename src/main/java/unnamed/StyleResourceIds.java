/*
 * Table of named integer resource identifiers. They are held as public static fields that are not
 * final, so any code can reassign them at runtime.
 */
package unnamed;

public abstract class StyleResourceIds {

    public static int archive = 2132017152;
    public static int crop = 2132017157;
    public static int epaper = 2132017158;
    public static int extended_article = 2132017159;
    public static int failed = 2132017160;
    public static int html = 2132017163;
    public static int loader_determinate = 2132017166;
    public static int loader_without_cancel = 2132017167;
    public static int menu = 2132017169;
    public static int success = 2132017171;
    public static int tile = 2132017174;
    public static int tileview_downloading = 2132017175;
    public static int tileview_success = 2132017176;
}
