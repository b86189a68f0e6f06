/*
 * Checks that generateUuidHex gives the same 32 upper-case hex digits for the same inputs and a
 * different id when the second name changes.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class UuidGeneratorTest {
    @Test
    fun chainedVersionFiveUuidIsUpperCaseHexWithoutDashes() {
        val id = UuidGenerator.generateUuidHex("account", "visitor")
        assertEquals(id, UuidGenerator.generateUuidHex("account", "visitor"))
        assert(id.matches(Regex("[0-9A-F]{32}"))) { id }
        // With the dashes removed, index 12 is the UUID version digit, and 5 marks a name-based
        // SHA-1 UUID.
        assertEquals('5', id[12])
        assertNotEquals(id, UuidGenerator.generateUuidHex("account", "other"))
    }
}
