package lanvozo;

/**
 * The header extensions negotiated for a stream (its extmap lines): which extension type each
 * local id carries.
 */
class HeaderExtensionContext {
    private final RtpHeaderExtension[] extensions;

    public HeaderExtensionContext(RtpHeaderExtension[] extensions) {
        this.extensions = extensions;
    }

    /**
     * The type negotiated for the id, or null where none was.
     */
    PacketType getType(int id) {
        for (RtpHeaderExtension extension : extensions) {
            if (extension.getId() == id) {
                return extension.getType();
            }
        }
        return null;
    }
}
