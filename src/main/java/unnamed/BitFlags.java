package unnamed;

public abstract class BitFlags {

    // Packs the three flags into bits 0, 1 and 2.
    public static final int packFlags(boolean isLenient, boolean signalEof, boolean pmtFound) {
        // Shift binds tighter than OR, so each flag lands in its own bit.
        return PackedFlags.from((isLenient ? 1 : 0) | (signalEof ? 1 : 0) << 1 | (pmtFound ? 1 : 0) << 2);
    }
}
