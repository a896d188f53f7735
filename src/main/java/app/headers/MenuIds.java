/*
 * Integer resource id of the main menu, kept as a compile-time constant.
 */
package app.headers;

public final class MenuIds {
	
	public static final int mainMenu = 2131689474;
	
}
