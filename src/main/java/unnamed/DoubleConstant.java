package unnamed;

public final class DoubleConstant extends Constant {
    public DoubleConstant(double value) {
        super(value);
    }

    @Override
    public String toString() {
        return ((Number) getValue()).doubleValue() + ".toDouble()";
    }

    @Override
    public AbstractRenderableType evaluate(EvaluationContext context) {
        AbstractRenderableType type = context.getTypeClosure().getDoubleType();
        return type;
    }
}
