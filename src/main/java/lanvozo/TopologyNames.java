package lanvozo;

/**
 * Fixed lowercase topology names; changing one changes every value compared against it.
 */
public class TopologyNames {
    /**
     * The topology name for peer-to-peer.
     *
     * @return The topology name.
     */
    public static String getPeerName() {
        return "peer";
    }

    /**
     * The topology name for SFUs.
     *
     * @return The topology name.
     */
    public static String getSfuName() {
        return "sfu";
    }

    /**
     * The topology name for MCUs.
     *
     * @return The topology name.
     */
    public static String getMcuName() {
        return "mcu";
    }
}
