package lanvozo;

/**
 * Base of the payload values a channel's handlers get.
 */
abstract class ValueBase extends HolderBase {
}
