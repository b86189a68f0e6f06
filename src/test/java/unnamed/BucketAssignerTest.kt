/*
 * Checks the 32-bit Murmur3 helper against fixed input, seed and output vectors. Also checks that
 * BucketAssigner maps a user id to a repeatable bucket and rejects an empty id.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class BucketAssignerTest {

    @Test
    fun murmur3MatchesKnownVectors() {
        assertEquals(0x514E28B7, Murmur3HashKt.murmur3Hash32(ByteArray(0), 0, 0, 1))
        val fox = "The quick brown fox jumps over the lazy dog".toByteArray()
        assertEquals(0x2FA826CD, Murmur3HashKt.murmur3Hash32(fox, 0, fox.size, 0x9747b28c.toInt()))
    }

    @Test
    fun userBucketIsStableAndInRange() {
        val assigner = BucketAssigner()
        val hash = assigner.hashString("user-1")
        // Treats the hash as a fraction of 2^32, scales it to [0,100) and adds 1, giving buckets 1
        // to 100. For example, a hash of 2^31 gives floor(50 + 1) = 51.
        val expected = Math.floor(hash / Math.pow(2.0, 32.0) * 100 + 1).toInt()

        assertEquals(expected, assigner.userBucket("user-1"))
        assertEquals(assigner.userBucket("user-1"), assigner.userBucket("user-1"))
        assert(assigner.bucketForString("user-1") in 1..10000)
    }

    @Test(expected = IllegalArgumentException::class)
    fun emptyUserIdIsRejected() {
        BucketAssigner().userBucket("")
    }
}
