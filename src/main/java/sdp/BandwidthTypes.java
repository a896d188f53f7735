/*
 * Exposes bandwidth type names as static getters: an empty name and TIAS.
 */
package sdp;

public abstract class BandwidthTypes {
    public static String getEmpty() {
        return "";
    }

    public static String getTias() {
        return "TIAS";
    }
}
