/*
 * Adds external, infix, inline, operator and suspend flag queries to a callable member.
 */
package unnamed;

public interface FunctionModifiers extends CallableMember, Function2 {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
