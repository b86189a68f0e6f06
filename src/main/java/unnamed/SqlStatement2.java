package unnamed;

/**
 * An SQL statement whose arguments can be bound to a program.
 */
public interface SqlStatement2
{
    String getSql();

    int getArgCount();

    /**
     * Binds this statement's arguments, getArgCount of them, to the given program.
     */
    void bindTo(SqlProgram statement);
}
