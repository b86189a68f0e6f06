/*
 * Checks two helpers on small inputs. LogUrlBuilder.INSTANCE should join a host that ends in extra
 * slashes with an app id into a log URL. InAppMessageOutcome should read name, weight and unique
 * from a JSONObject, default the last two, and reject a missing name.
 */
package unnamed

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OneSignalCopyTest {

    @Test
    fun logUrlDropsTrailingSlashesOfHost() {
        assertEquals("http://127.0.0.1:8080/sdk/log?app_id=abc", LogUrlBuilder.INSTANCE.buildLogUrl("http://127.0.0.1:8080//", "abc"))
    }

    @Test
    fun inAppOutcomeDefaultsWeightAndUniqueness() {
        val plain = InAppMessageOutcome(JSONObject("""{"name":"clicked"}"""))
        assertEquals("clicked", plain.name)
        // With no weight key the weight is expected to be 0f, and with no unique key it is
        // expected to be false.
        assertEquals(0f, plain.weight)
        assertFalse(plain.isUnique)
        val weighted = InAppMessageOutcome(JSONObject("""{"name":"bought","weight":2.5,"unique":true}"""))
        assertEquals(2.5f, weighted.weight)
        assertTrue(weighted.isUnique)
    }

    /**
     * The name is required, so a JSON object with only a weight must make the constructor throw
     * JSONException.
     */
    @Test(expected = org.json.JSONException::class)
    fun inAppOutcomeWithoutNameIsRejected() {
        InAppMessageOutcome(JSONObject("""{"weight":1}"""))
    }
}
