/*
 * Two static helpers that each call invoke() on one argument and return its result, ignoring the
 * other two arguments.
 */
package unnamed;

public abstract class CoroutineUtilsKt2 {
    public static final Object invokeBlock(k5a block, Object receiver, PropertyRef resultContext) {
        return block.invoke();
    }

    public static final Object invokeSuspendBlock(caa receiver, Object resultContext, PropertyRef context) {
        return receiver.invoke();
    }
}
