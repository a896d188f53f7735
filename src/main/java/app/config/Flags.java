/*
 * Holds one shared constant, a Boolean set to true.
 */
package app.config;

public final class Flags
{
	public static final Boolean trueValue = true;
}
