/*
 * Marks a deprecated password provider kind that adds nothing to PasswordProvider.
 */
package stun.auth;

@Deprecated
public interface LegacyPasswordProvider extends PasswordProvider
{
	
}
