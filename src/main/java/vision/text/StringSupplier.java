/*
 * Single-method interface that supplies a String value on request.
 */
package vision.text;

public interface StringSupplier {
    String getValue();
}
