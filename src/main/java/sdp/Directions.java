/*
 * Supplies the two fixed direction strings, "recv" and "send", through static getters.
 */
package sdp;

public class Directions {
	public static String getRecv() {
		return "recv";
	}
	
	public static String getSend() {
		return "send";
	}
}
