/*
 * Declares a single-method interface that supplies text as a String.
 */
package text.source;

public interface StringSupplier {
	String text();
}
