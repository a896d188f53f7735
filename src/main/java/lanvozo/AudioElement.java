/*
 * Joins Branch and ClockedStream into one interface without adding members.
 */
package lanvozo;

public interface AudioElement extends Branch, ClockedStream {
}
