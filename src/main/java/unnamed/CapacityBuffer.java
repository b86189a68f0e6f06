/*
 * Float hash-set storage sized from a requested element count. The constructor rejects negative
 * counts, allocate picks a capacity of 0 or at least 7, and initControl resets the control words
 * and growthLeft for that capacity.
 */
package unnamed;

public final class CapacityBuffer extends BaseFloatSet {
    public int growthLeft;

    public CapacityBuffer(int n) {
        super(null);
        boolean stateProviders;
        if (n >= 0) {
            stateProviders = true;
        } else {
            stateProviders = false;
        }
        if (!stateProviders) {
            CollectionChecks.fail("Capacity must be a positive value.");
        }
        allocate(EmptyArrays.unloadedCapacity(n));
    }

    public final void updateGrowthLeft() {
        // Counts the slots that may still be filled: the loaded capacity of the current mask minus
        // size.
        this.growthLeft = EmptyArrays.loadedCapacity(getMask()) - size;
    }

    public final void initControl(int n) {
        long[] controlL;
        if (n == 0) {
            controlL = EmptyArrays.EMPTY_CONTROL;
        } else {
            // Allocates at least n + 8 control bytes; n = 7 gives (22 & ~7) >> 3 = 2 words, which
            // is 16 bytes.
            controlL = new long[(n + 15 & ~7) >> 3];
            // every control byte starts as 0x80
            ArrayOps.fill(controlL, -9187201950435737472L, 0, 0, 6, null);
        }
        this.control = controlL;
        // Sets control byte n, the one just past the last slot, to 0xFF; for n = 7 this is the top
        // byte of word 0.
        int wordIndex = n >> 3;
        long word = controlL[wordIndex];
        int slotInWord = n & 7;
        long controlEmptyMask = 255L << (slotInWord << 3);
        controlL[wordIndex] = (word & (~controlEmptyMask)) | controlEmptyMask;
        updateGrowthLeft();
    }

    public final void allocate(int n) {
        int realCapacity;
        if (n > 0) {
            realCapacity = Math.max(7, EmptyArrays.normalizeCapacity(n));
        } else {
            realCapacity = 0;
        }
        this.mask = realCapacity;
        initControl(realCapacity);
        this.slots = new float[realCapacity];
    }
}
