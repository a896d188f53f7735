package fm.lanvozo;

/**
 * Base of the data chunks handed to a channel's received handlers (DefaultChunk).
 */
class BaseChunk {
}
