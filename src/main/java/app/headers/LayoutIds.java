/*
 * Integer resource ids for three layouts, kept as compile-time constants.
 */
package app.headers;

public final class LayoutIds {
	
	public static final int firstLayout = 2131558434;
	public static final int secondLayout = 2131558615;
	public static final int thirdLayout = 2131558704;
	
}
