/*
 * Declares an empty public final class with no fields or methods.
 */
package mlkit.logging;

public final class LogEncoderHolderFour {
}
