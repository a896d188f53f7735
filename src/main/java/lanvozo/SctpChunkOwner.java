package lanvozo;

/**
 * The owner a DATA chunk is handed to (SctpDataChunk.getOwner).
 */
class SctpChunkOwner {
}
