/*
 * Singleton mode named protected_static, built with flag true, whose inverse is the public mode's
 * INSTANCE.
 */
package unnamed;

public final class ProtectedStaticMode extends ModeBase {

    public static final ProtectedStaticMode INSTANCE = new ProtectedStaticMode();

    public ProtectedStaticMode() {
        super("protected_static", true);
    }

    @Override
    public String describe() {
        // The description is protected followed by an inline block comment.
        return "protected/*protected static*/";
    }

    @Override
    public ModeBase getInverse() {
        return Modes.PUBLIC.INSTANCE;
    }
}
