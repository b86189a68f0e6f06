/*
 * Checks the messages of the exceptions that ErrorThrower.fail and CastErrors.typeMismatch throw,
 * and the answers of DigitUtils.containsDigit.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ThrowUtilitiesTest {
    @Test
    fun failJoinsPrefixAndValuesIntoTheMessage() {
        val e = assertThrows(IllegalStateException::class.java) { ErrorThrower.fail("a", 1, 2) }
        // fail joins its arguments with no separator, so "a", 1 and 2 give "a12".
        assertEquals("a12", e.message)
    }

    @Test
    fun typeMismatchThrowsClassCastWithKeyAndReason() {
        val e = assertThrows(ClassCastException::class.java) {
            CastErrors.typeMismatch("flag", " is not of type Boolean")
        }
        // The reason is added to the key as given, so it must bring its own leading space.
        assertEquals("flag is not of type Boolean", e.message)
    }

    @Test
    fun digitCheckNeedsNonEmptyTextWithADigit() {
        assertTrue(DigitUtils.containsDigit("a1"))
        assertFalse(DigitUtils.containsDigit("abc"))
        // Empty text holds no digit, so the result is false.
        assertFalse(DigitUtils.containsDigit(""))
    }
}
