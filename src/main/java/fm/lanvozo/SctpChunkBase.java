package fm.lanvozo;

/**
 * Base of the SCTP chunks (BaseSctpChunk).
 */
abstract class SctpChunkBase {
}
