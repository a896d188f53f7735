package lanvozo;

/** Provides access to the version of the LanvoZo SDK.
 *
*/
public class VersionInfo {
	/** Gets the version of the LanvoZo SDK.
	 *
	 * @return The version of the LanvoZo SDK.
	*/
	public static String getVersion() {
		// A fixed string in the code, not read from any resource.
		return "1.19.2.47139";
	}
}
