/*
 * Attribute index constants and one-element int arrays for two navigator types and a nav host,
 * each index field pointing at position 0.
 */
package unnamed;

public abstract class NavigatorAttrs {

    public static int DialogFragmentNavigator_android_name = 0;
    public static int FragmentNavigator_android_name = 0;
    public static int NavHostFragment_defaultNavHost = 0;
    public static int[] DialogFragmentNavigator = new int[]{16842755};
    public static int[] FragmentNavigator = new int[]{16842755};
    public static int[] NavHostFragment = new int[]{2130969064};
}
