/*
 * Looks up the password for a username within a realm, the inputs StunCrypto.longTermKey needs
 * along with the password.
 */
package stun.auth;

public interface PasswordProvider
{
	String getPassword(String username, String realm);
}
