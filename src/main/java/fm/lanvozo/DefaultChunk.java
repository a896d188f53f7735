package fm.lanvozo;

/**
 * Adds nothing to BaseChunk. All behavior comes from the base class.
 */
class DefaultChunk extends BaseChunk {
    public DefaultChunk() {
        // do nothing (default)
    }
}
