/*
 * Returns the first of EnumOrdinals.values(19) whose ConstantValues form matches the name under
 * nw6.c, or fails through Require.fail.
 */
package unnamed;

public final class IntEnumResolver {
    public final int findByName(String name) {
        name.getClass();
        for (int value : EnumOrdinals.values(19)) {
            if (nw6.c(ConstantValues.valueOf(value), name)) {
                return value;
            }
        }
        Require.fail(nw6.j("No enum constant with value ", name));
        return 0;
    }
}
