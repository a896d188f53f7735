package lanvozo;

/**
 * Base of the SDK's operation results that carry extra values by name.
 */
abstract class AbstractOperation extends HolderBase {
}
