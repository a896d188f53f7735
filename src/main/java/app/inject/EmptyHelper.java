/*
 * Holds one static method, doNothing, whose call has no effect.
 */
package app.inject;

public final class EmptyHelper {

    public static void doNothing() {
    }
}
