package app.matroska;

/**
 * Base of the flag bytes that block headers carry.
 */
public abstract class EbmlFlagElement
{
}
