// Stand-in for the audience-segmentation SDK's request jitter (outside code, not served): a uniformly drawn
// delay between zero and the given maximum, in milliseconds.
package com.welredor.android

import kotlin.random.Random

class JitterDistributor(private val random: Random = Random.Default) {
    operator fun invoke(maxMs: Long): Long = if (maxMs <= 0L) 0L else random.nextLong(maxMs + 1)
}
