/*
 * Holds one int resource id in a mutable static field.
 */
package unnamed;

public abstract class DebuggerIds {
  public static int moe_debugger_share_menu = 2131755015;
}
