package unnamed;

public interface ResultSupplier {

    /**
     * Supplies a ResultValue on each call, with no further contract on the value.
     */
    public ResultValue getResult();
}
