/*
 * An abstract subtype of StateBase that declares no members of its own.
 */
package unnamed;

public abstract class PlayerUiStateBase extends StateBase {
}
