/*
 * Flow kinds web and authorization_code; name() returns these lowercase texts exactly.
 */
package auth.flow;

public enum FlowType {
    web,
    authorization_code
}
