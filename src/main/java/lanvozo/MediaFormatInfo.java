/*
 * Bundles a media type id, the name looked up for it, a media format and a fallback format. All
 * four are set once in the constructor through private setters and are only read afterwards. The
 * type id itself has no getter here.
 */
package lanvozo;

class MediaFormatInfo {

    public MediaFormatInfo(int mediaType, DataBuffer mediaFormat, DataBuffer fallbackMediaFormat)
    {
        setMediaType(mediaType);
        // The name is looked up from the id once, here, and stored.
        setMediaTypeName(SrtpProfiles.getNameFromId(mediaType));
        setMediaFormat(mediaFormat);
        setFallbackFormat(fallbackMediaFormat);
    }

    private DataBuffer mediaFormat;
    private int mediaType;
    private String mediaTypeName;
    private DataBuffer fallbackFormat;

    private void setMediaFormat(DataBuffer mediaFormat) { this.mediaFormat = mediaFormat; }
    private void setMediaType(int mediaType) { this.mediaType = mediaType; }
    private void setMediaTypeName(String mediaTypeName) { this.mediaTypeName = mediaTypeName; }
    private void setFallbackFormat(DataBuffer fallbackFormat) { this.fallbackFormat = fallbackFormat; }

    public DataBuffer getMediaFormat() { return this.mediaFormat; }
    public String getMediaTypeName() { return this.mediaTypeName; }
    public DataBuffer getFallbackFormat() { return this.fallbackFormat; }

}
