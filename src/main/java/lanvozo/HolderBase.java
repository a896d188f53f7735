package lanvozo;

/**
 * Base of the holders (ErrorHolder).
 */
class HolderBase {
}
