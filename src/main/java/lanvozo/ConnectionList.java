/*
 * Keeps a list of media stream peers, plus an optional primary peer and a primary flag, and hands
 * the peers out as arrays with the primary first. Peers are appended through addPeer.
 * getOrderedPeers builds a fresh ordering on every call, and getPeerIds maps that ordering to peer
 * ids.
 */
package lanvozo;

import java.util.ArrayList;
import java.util.Arrays;

class ConnectionList {
    private ArrayList<AbstractMediaStream> peers;

    private AbstractMediaStream primaryPeer;

    private boolean primary;

    public boolean isPrimary() {
        return primary;
    }

    public String[] getPeerIds() {
        // getOrderedPeers builds a new array on each call here, once for the size, once in the
        // loop bound and once in the body; all calls see the same order while the list is
        // unchanged.
        String[] peerIds = new String[ArrayUtil2.length(getOrderedPeers())];

        for (int i = 0; i < ArrayUtil2.length(getOrderedPeers()); i++) {
            peerIds[i] = getOrderedPeers()[i].getPeerId();
        }

        return peerIds;
    }

    public AbstractMediaStream[] getOrderedPeers() {
        AbstractMediaStream primaryPeer = getPrimaryPeer();

        // With no primary, the list order is returned as it is.
        if (getPrimaryPeer() == null) {
            return peers.toArray(new AbstractMediaStream[0]);
        }

        // One slot is added for the primary. For peers [a, b, c] with primary b, the loop drops b
        // by id and yields [b, a, c], which the copy below trims from 4 slots to 3. A primary that
        // is not in the list gives [p, a, b, c].
        AbstractMediaStream[] orderedPeers = new AbstractMediaStream[ListUtil.getCount(peers) + 1];
        orderedPeers[0] = primaryPeer;
        int index = 1;

        for (AbstractMediaStream peer : this.peers) {
            if (!ObjectUtil.areEqual(peer.getId(), primaryPeer.getId())) {
                orderedPeers[index] = peer;

                index++;
            }
        }

        return Arrays.copyOf(orderedPeers, index);
    }

    public AbstractMediaStream getPrimaryPeer() {
        return primaryPeer;
    }

    public void setPrimary(boolean value) {
        primary = value;
    }

    public void setPrimaryPeer(AbstractMediaStream value) {
        primaryPeer = value;
    }

    public ConnectionList() {
        peers = new ArrayList<AbstractMediaStream>();
    }

    public void addPeer(AbstractMediaStream peer) {
        peers.add(peer);
    }
}
