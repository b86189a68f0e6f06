/*
 * Computes a 32-bit MurmurHash3-style hash of length bytes starting at offset, seeded by seed.
 * Full 4-byte blocks are read little-endian and mixed into h, the 1 to 3 leftover bytes are folded
 * in without the rotate-and-add step, and the length plus a final shift-multiply avalanche finish
 * the value.
 */
package unnamed;

public abstract class Murmur3HashKt {
    public static int murmur3Hash32(byte[] byteArray, int offset, int length, int seed) {
        int h = seed;
        // length & -4 rounds down to a multiple of 4; for length 10 the loop covers 8 bytes and
        // remaining is 2.
        int alignedUpto = offset + (length & -4);
        for (int i = offset; i < alignedUpto; i += 4) {
            // The top byte needs no mask because shifting by 24 discards its sign-extension bits.
            int k = ((byteArray[i] & 0xff) | ((byteArray[i + 1] & 0xff) << 8) | ((byteArray[i + 2] & 0xff) << 16) | (byteArray[i + 3] << 24)) * -862048943;
            h ^= ((k << 15) | (k >>> 17)) * 461845907;
            h = ((h << 13) | (h >>> 19)) * 5 - 430675100;
        }
        int remaining = length & 3;
        int k = 0;
        int mixed;
        if (remaining == 1) {
            mixed = ((byteArray[alignedUpto] & 0xff) | k) * -862048943;
            h ^= ((mixed >>> 17) | (mixed << 15)) * 461845907;
        } else if (remaining == 2) {
            k |= (byteArray[alignedUpto + 1] & 0xff) << 8;
            mixed = ((byteArray[alignedUpto] & 0xff) | k) * -862048943;
            h ^= ((mixed >>> 17) | (mixed << 15)) * 461845907;
        } else if (remaining == 3) {
            k = (byteArray[alignedUpto + 2] & 0xff) << 16;
            k |= (byteArray[alignedUpto + 1] & 0xff) << 8;
            mixed = ((byteArray[alignedUpto] & 0xff) | k) * -862048943;
            h ^= ((mixed >>> 17) | (mixed << 15)) * 461845907;
        }
        int h2 = h ^ length;
        int h3 = (h2 ^ (h2 >>> 16)) * (-2048144789);
        int h4 = (h3 ^ (h3 >>> 13)) * (-1028477387);
        return h4 ^ (h4 >>> 16);
    }
}
