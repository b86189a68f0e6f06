package unnamed;

public abstract class NoOpHolder {
    /**
     * Has no effect, so a call can be removed without changing behavior.
     */
    public static void noOp() {}
}
