/*
 * Declares no methods, so implementing it adds only the type.
 */
package lanvozo;

public interface Marker {
}
