/*
 * Short constant value: stored boxed as a Short, typed from the module's built-ins and printed as
 * its int value followed by .toShort(), for example 5.toShort().
 */
package unnamed;

public final class ShortLiteral extends IntegerConstantValue {
    public ShortLiteral(short value) {
        super(Short.valueOf(value));
    }

    @Override
    public AbstractRenderableType resolveType(ModuleDescriptor module) {
        AbstractRenderableType shortType = module.getBuiltIns().getType();
        return shortType;
    }

    @Override
    public String toString() {
        return ((Number) getValue()).intValue() + ".toShort()";
    }
}
