package unnamed;

public interface Provider {

    /**
     * Supplies a ProvidedValue each time provide is called.
     */
    ProvidedValue provide();
}
