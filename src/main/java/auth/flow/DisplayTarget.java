/*
 * Where a flow is displayed, browser or wallet, with lowercase constant names.
 */
package auth.flow;

public enum DisplayTarget {
    browser,
    wallet
}
