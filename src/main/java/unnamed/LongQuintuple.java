/*
 * Final subclass that passes its five long values unchanged to LongQuintupleBase.
 */
package unnamed;

public final class LongQuintuple extends LongQuintupleBase {

    public LongQuintuple(long first, long second, long third, long fourth, long fifth) {
        super(first, second, third, fourth, fifth);
    }
}
