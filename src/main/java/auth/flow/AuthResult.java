/*
 * Three outcomes an auth flow can end with: Cancel, Error, Success.
 */
package auth.flow;

public enum AuthResult {
    Cancel,
    Error,
    Success
}
