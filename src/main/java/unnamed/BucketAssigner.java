/*
 * Maps a string ID to a bucket number. It hashes the string's UTF-8 bytes to an unsigned 32-bit
 * value, then scales that value into the range 1..numBuckets.
 */
package unnamed;

import kotlin.text.Charsets;

public final class BucketAssigner {
    public final int bucketForString(String userGuid) {
        return bucketIndex(hashString(userGuid), 10000, 1);
    }

    public final int bucketIndex(long hashValue, int numBuckets, int step) {
        // With step 1 the result runs from 1 to numBuckets: a hash of 2^31 with 100 buckets gives
        // floor(0.5 * 100 + 1) = 51.
        return (int) Math.floor((((double) hashValue) / Math.pow(2.0d, 32.0d) * numBuckets + 1.0d) * step);
    }

    public final long hashString(String key) {
        byte[] bytes = key.getBytes(Charsets.UTF_8);
        return ((long) Murmur3HashKt.murmur3Hash32(bytes, 0, key.length(), 1)) & 4294967295L;
    }

    public final int userBucket(String userGuid) {
        if (userGuid == null || userGuid.length() == 0) {
            Require.fail("User ID cannot be null or empty");
            return 0;
        }
        return bucketIndex(hashString(userGuid), 100, 1);
    }
}
