/*
 * Checks that UserDeviceInfo.parse reads both aliases and the roles array from JSON, skips keys it
 * does not use such as "other", and leaves tag null when absent and roles null when given as JSON
 * null.
 */
package lanvozo

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserDeviceInfoTest {

    @Test
    fun readsAliasesTagAndRoles() {
        val info = UserDeviceInfo.parse("""{"userAlias":"visitor-7","deviceAlias":"phone","roles":["caller","viewer"],"other":1}""")
        assertEquals("visitor-7", info.userAlias)
        assertEquals("phone", info.deviceAlias)
        assertArrayEquals(arrayOf("caller", "viewer"), info.roles)
        assertNull(info.tag)
        assertNull(UserDeviceInfo.parse("""{"roles":null}""").roles)
    }
}
