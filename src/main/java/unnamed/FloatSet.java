/*
 * Stores float elements in an open-addressing table: slots holds the values, control holds one
 * byte per slot packed eight to a long with the lowest byte first, and mask keeps probe positions
 * in range. contains hashes the value into a 7-bit tag and a start position, then scans eight
 * control bytes at a time for bytes equal to the tag. joinToString, equals and hashCode walk the
 * control words in the same way, treating a byte below 128 as a full slot whose value sits at
 * slots[8 * word + byte]. Neither equals nor hashCode depends on where elements sit in the table.
 */
package unnamed;

public abstract class FloatSet {
    public int size;
    public long[] control;
    public float[] slots;
    public int mask;

    public FloatSet() {
        this.control = EmptyArrays.a;
        this.slots = FloatSetDefaults.a();
    }

    public FloatSet(ConstructorMarker constructorMarker) {
        this();
    }

    public final boolean contains(float f) {
        // Multiplying and folding the high bits down scrambles the float's hash; the low 7 bits
        // become the tag compared with control bytes, and the bits above them, masked, give the
        // first probe position.
        int hashCode = Float.hashCode(f) * (-862048943);
        int i = hashCode ^ (hashCode << 16);
        int i2 = i & 127;
        int i3 = this.mask;
        int i4 = (i >>> 7) & i3;
        // i5 grows by 8 after each missed group, so group starts advance by 8, 16, 24 and so on
        // past the previous one, e.g. 5, 13, 29, 53 before masking.
        int i5 = 0;
        while (true) {
            long[] jArr = this.control;
            int i6 = i4 >> 3;
            int i7 = (i4 & 7) << 3;
            // Loads eight control bytes starting at position i4, which may span two longs: for i4
            // = 13 it takes word 1 shifted down by i7 = 40 and fills the top five bytes from word
            // 2. The last mask is zero when i7 is 0, because Java turns a shift by 64 into a shift
            // by 0 and would otherwise OR in the whole next word. This read needs control to hold
            // a word after the one containing i4.
            long j = (jArr[i6] >>> i7) | ((jArr[i6 + 1] << (64 - i7)) & ((-(long) i7) >> 63));
            long j2 = i2;
            // XOR with the tag copied into all eight bytes turns matching bytes into zero; the
            // loop expression marks zero bytes in their high bit and clears one mark per pass, and
            // each candidate is confirmed by comparing the slot's value.
            long j3 = j ^ (j2 * 72340172838076673L);
            for (long j4 = (j3 - 72340172838076673L) & (~j3) & (-9187201950435737472L); j4 != 0; j4 = (j4 - 1) & j4) {
                // Trailing zeros divided by 8 give the byte's offset in the group; adding i4 and
                // masking gives the slot index.
                int numberOfTrailingZeros = (Long.numberOfTrailingZeros(j4) >> 3) + i4;
                int i8 = numberOfTrailingZeros & i3;
                if (this.slots[i8] == f) {
                    return i8 >= 0;
                }
            }
            // A byte flagged by this test ends the probe sequence, so no later group can hold f
            // and the search stops.
            if ((j & ((~j) << 6) & (-9187201950435737472L)) != 0) {
                return false;
            }
            i5 += 8;
            i4 = (i4 + i5) & i3;
        }
    }

    public final int getMask() {
        return this.mask;
    }

    /**
     * Fills defaults from the bits of i2: 1 gives separator ", ", 2 prefix "", 4 postfix "", 8
     * limit -1 and 16 truncation "...". toString passes 25 (1 + 8 + 16), so it gets ", ", no limit
     * and "...", with its own "[" and "]". A non-null obj goes to Assertions.a and null is
     * returned.
     */
    public static String joinToString$default(FloatSet floatSet, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, int i, CharSequence charSequence4, int i2, Object obj) {
        if (obj == null) {
            return floatSet.joinToString((i2 & 1) != 0 ? ", " : charSequence, (i2 & 2) != 0 ? "" : charSequence2, (i2 & 4) != 0 ? "" : charSequence3, (i2 & 8) != 0 ? -1 : i, (i2 & 16) != 0 ? "..." : charSequence4);
        }
        Assertions.a("Super calls with default arguments not supported in this target, function: joinToString");
        return null;
    }

    /**
     * Arguments are separator, prefix, postfix, limit and truncation text. A separator goes before
     * every element but the first; a negative limit never equals the counter i2, so every element
     * is written, while limit 0 gives only the prefix and the truncation text.
     */
    public final String joinToString(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, int i, CharSequence charSequence4) {
        charSequence.getClass();
        charSequence2.getClass();
        charSequence3.getClass();
        charSequence4.getClass();
        StringBuilder sb = new StringBuilder();
        sb.append(charSequence2);
        float[] fArr = this.slots;
        long[] jArr = this.control;
        // length is the index of the last control word visited, so the final word of control is
        // never read here.
        int length = jArr.length - 2;
        int i2 = 0;
        if (length >= 0) {
            int i3 = 0;
            while (true) {
                long j = jArr[i3];
                // Fast path: when this test sets all eight high bits, no byte of the word is below
                // 128 and the whole word is skipped.
                if (((~(j << 7)) & j & (-9187201950435737472L)) != -9187201950435737472L) {
                    // Bytes to scan: 8 for earlier words and 7 for the word at index length, where
                    // i3 - length is 0, its complement is negative and the shift yields 1.
                    int i4 = 8 - ((~(i3 - length)) >>> 31);
                    for (int i5 = 0; i5 < i4; i5++) {
                        // Checks only the low byte; the shift of j by 8 below brings the next
                        // slot's byte down.
                        if ((255 & j) < 128) {
                            float f = fArr[(i3 << 3) + i5];
                            if (i == i2) {
                                // Limit reached: append the truncation marker and stop without the postfix.
                                sb.append(charSequence4);
                                return sb.toString();
                            }
                            if (i2 != 0) {
                                sb.append(charSequence);
                            }
                            sb.append(f);
                            i2++;
                        }
                        j >>= 8;
                    }
                    // Only the word at index length scans fewer than 8 bytes, so the walk ends
                    // here.
                    if (i4 != 8) {
                        break;
                    }
                }
                if (i3 == length) {
                    break;
                }
                i3++;
            }
        }
        sb.append(charSequence3);
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FloatSet)) {
            return false;
        }
        FloatSet floatSet = (FloatSet) obj;
        // Equal sizes plus every element of this being found in the other are enough; table
        // layouts and capacities may differ.
        if (floatSet.size != this.size) {
            return false;
        }
        float[] fArr = this.slots;
        long[] jArr = this.control;
        int length = jArr.length - 2;
        // With fewer than two control words there are no slots to visit, so equal sizes decide.
        if (length < 0) {
            return true;
        }
        int i = 0;
        while (true) {
            long j = jArr[i];
            if (((~(j << 7)) & j & (-9187201950435737472L)) != -9187201950435737472L) {
                int i2 = 8 - ((~(i - length)) >>> 31);
                for (int i3 = 0; i3 < i2; i3++) {
                    if ((255 & j) < 128 && !floatSet.contains(fArr[(i << 3) + i3])) {
                        return false;
                    }
                    j >>= 8;
                }
                if (i2 != 8) {
                    return true;
                }
            }
            if (i == length) {
                return true;
            }
            i++;
        }
    }

    @Override
    public int hashCode() {
        float[] fArr = this.slots;
        long[] jArr = this.control;
        int length = jArr.length - 2;
        int i = 0;
        // Fewer than two control words give 0, the same as an empty sum.
        if (length < 0) {
            return 0;
        }
        int i2 = 0;
        while (true) {
            long j = jArr[i2];
            if (((~(j << 7)) & j & (-9187201950435737472L)) != -9187201950435737472L) {
                int i3 = 8 - ((~(i2 - length)) >>> 31);
                for (int i4 = 0; i4 < i3; i4++) {
                    if ((255 & j) < 128) {
                        // Summing makes the result independent of slot order, so sets that equals
                        // treats as equal hash alike.
                        i += Float.hashCode(fArr[(i2 << 3) + i4]);
                    }
                    j >>= 8;
                }
                if (i3 != 8) {
                    return i;
                }
            }
            if (i2 == length) {
                return i;
            }
            i2++;
        }
    }

    @Override
    public String toString() {
        return joinToString$default(this, null, "[", "]", 0, null, 25, null);
    }
}
