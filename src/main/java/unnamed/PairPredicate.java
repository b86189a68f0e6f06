/*
 * Two-argument test on PairItem values; AcceptAll is a shared instance that returns true for every
 * pair.
 */
package unnamed;

public interface PairPredicate {
    boolean accept(PairItem dn, PairItem dn2);

    public static final class AcceptAll implements PairPredicate {
        public static final AcceptAll INSTANCE = new AcceptAll();

        @Override
        public boolean accept(PairItem dn, PairItem dn2) {
            return true;
        }
    }
}
