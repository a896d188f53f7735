/*
 * Checks how IceCheckList forms and orders candidate pairs. Candidates are parsed from SDP
 * candidate lines and wrapped as linked records that share one lock object with the list, then
 * paired local to remote. The list drops pairs it treats as redundant and orders the rest by pair
 * priority. It refuses a pair with an existing key while the existing pair is live, and takes the
 * new one in its place once the old one has failed.
 */
package fm.lanvozo

import app.ice.IceCandidateAttribute
import media.sdp.SdpAttribute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class IceCheckListTest {

    private val lock = Any()

    private fun candidate(line: String) = LinkedRecord.create(lock, SdpAttribute.parse(line) as IceCandidateAttribute)

    @Test
    fun candidatesFromSdpLinesArePairedIntoTheCheckListByPairPriority() {
        val host = candidate("a=candidate:1 1 udp 2130706431 192.168.1.2 5000 typ host")
        // The srflx line's raddr and rport match the host candidate, and setNext links the two
        // records; of the four pairs added below, only the two host pairs remain.
        val srflx = candidate("a=candidate:2 1 udp 1694498815 203.0.113.5 6000 typ srflx raddr 192.168.1.2 rport 5000") as ChainedRecord
        srflx.setNext(host)
        val remoteRelay = candidate("a=candidate:3 1 udp 16777215 198.51.100.7 3478 typ relay raddr 10.0.0.9 rport 7000")
        val remoteHost = candidate("a=candidate:1 1 udp 2130706431 10.0.0.9 7000 typ host")
        val checkList = IceCheckList(lock)

        for (local in listOf(host, srflx)) {
            for (remote in listOf(remoteRelay, remoteHost)) {
                val pair = IceCandidatePair(local, remote, true)
                checkList.addPair(pair)
                checkList.updatePair(pair, true)
            }
        }

        // The server-reflexive pairs are redundant with their base's pairs (RFC 8445 6.1.2.4); the
        // rest are sorted by 2^32*MIN(G,D) + 2*MAX(G,D) + (G>D?1:0) (6.1.2.3).
        val pairs = checkList.getPairs()
        assertEquals(listOf("10.0.0.9", "198.51.100.7"), pairs.map { it.getKey().substringAfter('-').substringBefore(':') })
        // Worked: host/host is 2^32*2130706431 + 2*2130706431 = 9151314442783293438, and
        // host/relay is 2^32*16777215 + 2*2130706431 + 1; the +1 shows the local priority is taken
        // as G and is the larger one.
        assertEquals(listOf(9151314442783293438L, 72057594004373503L), pairs.map { it.getPriority() })
        assertTrue(pairs.all { it.getState() == IceCandidatePairState.Waiting })
        assertFalse(checkList.isIdle())
    }

    @Test
    fun aFailedPairIsReplacedByANewPairWithTheSameKeyWhileALiveOneIsKept() {
        val local = candidate("a=candidate:1 1 udp 2130706431 192.168.1.2 5000 typ host")
        val remote = candidate("a=candidate:1 1 udp 2130706431 10.0.0.9 7000 typ host")
        val checkList = IceCheckList(lock)
        val first = IceCandidatePair(local, remote, false)
        assertTrue(checkList.insertPair(first))

        // A second pair with the same local and remote is refused while the first is still live.
        assertFalse(checkList.insertPair(IceCandidatePair(local, remote, false)))
        first.setState(IceCandidatePairState.Failed)
        val second = IceCandidatePair(local, remote, false)
        assertTrue(checkList.insertPair(second))

        assertEquals(listOf(second), checkList.getPairs().toList())
        assertEquals(second, checkList.findPair(local, remote))
    }
}
