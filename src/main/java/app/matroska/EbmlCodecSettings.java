package app.matroska;

/**
 * Codec-specific settings a track entry carries as a child element.
 */
public abstract class EbmlCodecSettings extends EbmlElement
{
}
