/*
 * Abstract SCTP chunk base that adds one boolean flag, false until setFlag is called.
 */
package fm.lanvozo;

abstract class FlaggedChunkBase extends SctpChunk {

	private boolean flag;
    public boolean getFlag() {
        return this.flag;
    }

    public void setFlag(boolean value) {
        this.flag = value;
    }

    protected FlaggedChunkBase() {
    }
}
